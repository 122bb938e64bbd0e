/*
 * Static factory helpers that create SWT controls inside a parent composite and attach GridData
 * layout hints, so screens can be built with one call per control. Most methods make a control,
 * give it a fresh GridData, mark it visible and return it. There are two sizing styles. The fixed
 * ones take explicit height and width hints. The "New" ones share getNewGridData, which stretches
 * the control across the row, or getNotFillNewGridData, which only fills vertically. The GridData
 * takes effect when the parent is laid out by a GridLayout, such as the one-column layout
 * createCompositeGroup installs.
 */
package cn.com.lansarix.autocodemanager.common;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * Stateless, and every method is static; each call builds new widgets and new layout data.
 */
public class CreateCompositeUtil {
	/**
	 * Returns a titled group laid out in one column, which fills and takes extra space in both
	 * directions of its own parent, so children added to it stack vertically.
	 */
	public static Group createCompositeGroup(Composite parent, String title) {
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;

		final GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalSpan = 1;
		gridData.horizontalAlignment = GridData.FILL;

		final Group codeTreeGroup = new Group(parent, SWT.NONE);
		codeTreeGroup.setText(title);
		codeTreeGroup.setLayout(gridLayout);
		codeTreeGroup.setLayoutData(gridData);

		return codeTreeGroup;

	}

	/**
	 * Fixed-size label: the height and width hints become the preferred size, and the default
	 * GridData leaves the label unstretched.
	 */
	public static Label createLabel(Composite composite, String text, int heightLength, int widthLength) {
		final Label newLabel = new Label(composite, SWT.NONE);
		newLabel.setText(text);

		final GridData gridData = new GridData();
		gridData.heightHint = heightLength;
		gridData.widthHint = widthLength;
		newLabel.setLayoutData(gridData);
		newLabel.setVisible(true);
		return newLabel;
	}

	/**
	 * Fixed-size blank label that only occupies a grid cell, padding a row to the given size.
	 */
	public static Label createSeparator(Composite composite, String text, int heightLength, int widthLength) {
		final Label separator = new Label(composite, SWT.NONE);
		separator.setText("");

		final GridData gridData = new GridData();
		gridData.heightHint = heightLength;
		gridData.widthHint = widthLength;
		separator.setLayoutData(gridData);
		separator.setVisible(true);
		return separator;
	}

	/**
	 * Editable bordered combo that keeps its preferred width because its GridData fills only
	 * vertically; items are passed to setItems without a null or empty check.
	 */
	public static Combo createNotFillNewCombo(Composite parent, String[] items) {
		final Combo newCombo = new Combo(parent, SWT.BORDER);
		newCombo.setLayoutData(getNotFillNewGridData());
		newCombo.setItems(items);
		return newCombo;
	}

	/**
	 * 未填充抢占的GridData
	 */

	public static GridData getNotFillNewGridData() {
		final GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		return gridData;
	}

	/**
	 * Bordered single-line text, pre-filled with the given text and sized by the two hints.
	 */
	public static Text createText(Composite composite, String text, int heightLength, int widthLength) {
		final Text newText = new Text(composite, SWT.BORDER);
		newText.setText(text);
		final GridData gridData = new GridData();
		gridData.heightHint = heightLength;
		gridData.widthHint = widthLength;
		newText.setLayoutData(gridData);
		newText.setVisible(true);
		return newText;
	}

	/**
	 * Read-only combo with fixed hints; items are applied only when the array is non-null and
	 * non-empty, so null leaves the list empty.
	 */
	public static Combo createCombo(Composite composite, String[] items, int heightLength, int widthLength) {
		final Combo newCombo = new Combo(composite, SWT.READ_ONLY);
		final GridData gridData = new GridData();
		gridData.heightHint = heightLength;
		gridData.widthHint = widthLength;
		newCombo.setLayoutData(gridData);
		if (items != null && items.length > 0)
			newCombo.setItems(items);
		newCombo.setVisible(true);
		return newCombo;
	}

	/**
	 * Read-only combo with fixed hints and no items, to be filled later with setItems.
	 */
	public static Combo createNewCombo(Composite composite, int heightLength, int widthLength) {
		final Combo newCombo = new Combo(composite, SWT.READ_ONLY);
		final GridData gridData = new GridData();
		gridData.heightHint = heightLength;
		gridData.widthHint = widthLength;
		newCombo.setLayoutData(gridData);
		newCombo.setVisible(true);
		return newCombo;
	}

	/**
	 * Bordered-less push button sized by the two hints.
	 */
	public static Button createButton(Composite composite, String text, int heightLength, int widthLength) {
		final Button newButton = new Button(composite, SWT.NONE);
		final GridData gridData = new GridData();
		gridData.heightHint = heightLength;
		gridData.widthHint = widthLength;
		newButton.setLayoutData(gridData);
		newButton.setVisible(true);
		return newButton;
	}

	/**
	 * 多行文本 setLayoutData中可传入getNewGridData()
	 */

	public static Text createTextArea(Composite composite, String text, int heightLength, int widthLength) {
		final Text newTextArea = new Text(composite,
				SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		final GridData gridData = new GridData();
		gridData.heightHint = heightLength;
		gridData.widthHint = widthLength;

		newTextArea.setLayoutData(gridData);
		newTextArea.setVisible(true);
		return newTextArea;
	}

	/**
	 * 多行文本 FILL 布局 使用简单 仅适用于多行文本
	 *
	 */
	
	public static Text createNewTextArea(Composite parent , String initValue) {
		final Text newText = new Text(parent, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		newText.setLayoutData(getNewGridData());
		newText.setText(initValue);
		return newText;
	}
	/**
	 * DateTime control with fixed hints; a non-null date is attached through setData.
	 */
	public static DateTime createDateButton(Composite composite, Date date, int heightLength, int widthLength) {
		final DateTime newCombo = new DateTime(composite, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		final GridData gridData = new GridData();
		gridData.heightHint = heightLength;
		gridData.widthHint = widthLength;
		newCombo.setLayoutData(gridData);
		if (date != null)
			newCombo.setData(date);
		newCombo.setVisible(true);
		return newCombo;
	}

	/**
	 * 填充抢占
	 */

	public static GridData getNewGridData() {
		final GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		return gridData;
	}

	/**
	 * Single-line bordered text that stretches across the row, pre-filled with initValue.
	 */
	public static Text createNewText(Composite parent, String initValue) {
		final Text newText = new Text(parent, SWT.BORDER);
		newText.setLayoutData(getNewGridData());
		newText.setText(initValue);
		return newText;
	}

	/**
	 * Checkbox whose cell stretches across the row; the title is the box's caption.
	 */
	public static Button createNewCheckBox(Composite parent, String title) {
		final Button newButton = new Button(parent, SWT.CHECK);
		newButton.setLayoutData(getNewGridData());
		newButton.setText(title);
		return newButton;
	}

	/**
	 * Editable bordered combo that stretches across the row; the items go straight to setItems.
	 */
	public static Combo createNewCombo(Composite parent, String[] items) {
		final Combo newCombo = new Combo(parent, SWT.BORDER);
		newCombo.setLayoutData(getNewGridData());
		newCombo.setItems(items);
		return newCombo;
	}

	public static Combo createNewCombo(Composite parent) {
		final Combo newCombo = new Combo(parent, SWT.BORDER);
		newCombo.setLayoutData(getNewGridData());
		return newCombo;
	}

	/**
	 * Push button with a fixed 40-pixel height and 100-pixel width hint, whatever its caption
	 * length.
	 */
	public static Button createNewButton(Composite composite, String text) {
		final Button newButton = new Button(composite, SWT.PUSH | SWT.BOLD | SWT.BORDER | SWT.NO_FOCUS);
		final GridData gridData = new GridData();
		gridData.heightHint = 40;
		gridData.widthHint = 100;
		newButton.setLayoutData(gridData);
		newButton.setText(text);
		newButton.setVisible(true);
		return newButton;
	}
	  /**
	   * Appends a full-width colon, so "Name" shows as "Name：".
	   */
	  public static Label createNewLabel(Composite parent, String title)
	  {
	    Label label =new  Label(parent, SWT.NONE);
	    label.setText(title+"：");
	    return label;
	  }
	  /**
	   * Display.getCurrent() is non-null only on the UI thread, so this must be called from that
	   * thread.
	   */
	  public static Label createNewWhiteLabel(Composite parent, String title)
	  {
	    Label label =new  Label(parent, SWT.NONE);
	    label.setText(title+"：");
	    label.setBackground( Display.getCurrent().getSystemColor(SWT.COLOR_WHITE)); 
	    return label;
	  }
	  
	  
		/**
		 * 创建Table
		 * 
		 * @param composite
		 * @return
		 */
		public static Table createNewTable(Composite composite, String text, int heightLength, int widthLength) {
			Table table = new Table(composite, SWT.MULTI | SWT.FULL_SELECTION); // multiselect
			final GridData gridData = new GridData();
			gridData.grabExcessVerticalSpace = true;
			gridData.verticalAlignment = GridData.FILL;

			// 增设动态填充Table的高度,行间距
			table.addListener(SWT.MeasureItem, new Listener() {
				public void handleEvent(Event event) {
					event.width = table.getGridLineWidth();
					// Each row is measured at twice the font height, for example a 15-pixel font
					// gives 30-pixel rows, which widens the spacing between rows.
					event.height = (int) Math.floor(event.gc.getFontMetrics().getHeight() * 2);

				}
			});
			table.setLayoutData(gridData);
			table.setLinesVisible(true);// 设置table线可视化
			table.setVisible(true);
			return table;
		}
}
