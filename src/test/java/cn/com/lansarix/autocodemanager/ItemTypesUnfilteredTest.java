/*
 * Same loadTypes call as in ItemCreationCallsTest, but this class names no settings file, so the
 * expected set also holds Item.
 */
package cn.com.lansarix.autocodemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.com.lansarix.autocodemanager.common.BusinessType;

import com.teamcenter.rac.aifrcp.AIFUtility;

import java.util.Set;

import org.junit.jupiter.api.Test;

/** BusinessType.loadTypes with neither type preference set keeps every subtype. */
class ItemTypesUnfilteredTest {
    @Test
    void allSubtypesAreKept() {
        BusinessType types = new BusinessType(AIFUtility.getCurrentApplication().getSession());
        assertEquals(Set.of("Item", "CD9_Part", "CD9_Tool"),
                ItemCreationCallsTest.names(types.loadTypes(new String[] { "Item" }, new String[] { "EngChange" })));
    }
}
