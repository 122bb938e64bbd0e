// Stand-in for the Teamcenter rich client: the base of a rich-client perspective.
package com.teamcenter.rac.aifrcp.perspective;

import org.eclipse.ui.IPerspectiveFactory;

public abstract class AbstractRACPerspective implements IPerspectiveFactory {
}
