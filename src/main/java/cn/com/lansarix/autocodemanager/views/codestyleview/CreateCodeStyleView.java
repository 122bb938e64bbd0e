/*
 * Builds a white form for code style settings, stacked in a single column: a sequence-number
 * group, a cover-code group, a code-style group and a button group. Each input group is a
 * two-column grid that pairs a label on the left with a text box on the right. The text boxes are
 * public fields, so code holding this object can read or fill in the values after construction.
 * The constructor stores the view part and then builds the whole form at once, so every field is
 * set as soon as the object exists.
 */
package cn.com.lansarix.autocodemanager.views.codestyleview;

import cn.com.lansarix.autocodemanager.common.CreateCompositeUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

public class CreateCodeStyleView {
	
	
	/**
	 * 正文部件的父部件
	 */
	public ViewPart viewPart;
	/**
	 * 初始值输入框
	 */
	public Text seqBeginText;
	/**
	 * 最大值输入框
	 */
	public Text seqMaxText;
	/**
	 * 长度输入框
	 */
	public Text seqLengthtext;
	/**
	 * 步长输入框
	 */
	public Text seqStepText;
	/**
	 * 不含数字输入框
	 */
	public Text seqExcludeStrText;
	/**
	 * 编码样式文本输入框
	 */
	public Text codeStyleText;
	/**
	 * 最小长度输入框
	 */
	public Text patternMinLengthText;
	/**
	 * 补位码输入框
	 */
	public Text coverText;
	/**
	 * 构造函数创建对象
	 */
	public CreateCodeStyleView(Composite composite,ViewPart viewPart){
		this.viewPart=viewPart;
		// Everything is built here, so every Text field is non-null once the constructor returns.
		createNewComposite(composite);
	}
	/**
	 * 创建窗体
	 * @param composite 
	 */
	public void createNewComposite(Composite composite){

		//父部件添加布局
		GridLayout gridLayout=new GridLayout();
		// One column puts each group on its own row, and the order of the calls below sets the
		// order from top to bottom.
		gridLayout.numColumns=1;
		composite.setLayout(gridLayout);
		
		//父部件添加底色白
		composite.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		
		// The sequence-number group comes first. Each group is also set to white so it matches the
		// parent background.
		Group nodeGroup=CreateCompositeUtil.createCompositeGroup(composite,"流水码");
		nodeGroup.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		
		/**
		 * 建立自定义流水号属性复合框
		 */
		createSeqPropertyComposite(nodeGroup);
		
		Group coverGroup=CreateCompositeUtil.createCompositeGroup(composite,"补位码");
		coverGroup.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		
		/**
		 * 创建补位复合框
		 */
		createCoverComposite(coverGroup);
		
		
		Group styleGroup=CreateCompositeUtil.createCompositeGroup(composite,"编码样式");
		styleGroup.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		
		/**
		 * 编码样式复合框
		 */
		createCodeStyleComposite(styleGroup);
		
		// The button group is added last, so its buttons sit below all the input groups.
		Group buttonGroup=CreateCompositeUtil.createCompositeGroup(composite,"dsdsds");
		buttonGroup.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		
		/**
		 * 添加设置按钮框
		 */
		createButtonComposite(buttonGroup);
		
	}
	
	/**
	 * 编码样式复合框控件
	 * @param composite
	 */
	private void createCodeStyleComposite(Composite composite){
		//新建自定义的Composite
		Composite codeComposite=new Composite(composite,SWT.NULL);
		
		//创建布局类
		GridLayout gridLayout1=new GridLayout();
		
		//两列显示
		gridLayout1.numColumns=2;
		
		
		// Grid data comes from the shared utility, so this composite is laid out the same way as
		// the other input composites.
		codeComposite.setLayoutData(CreateCompositeUtil.getNewGridData());
		
		//设置布局属性
		codeComposite.setLayout(gridLayout1);
		// A white background matches the white labels made by createNewWhiteLabel.
		codeComposite.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        
		//编码样式标签
		CreateCompositeUtil.createNewWhiteLabel(codeComposite,"编码样式");
		
		//编码样式文本输入框
		codeStyleText=CreateCompositeUtil.createNewText(codeComposite,"@");
	}
	
	/**
	 * 按钮控件
	 * @param composite
	 */
	private void createButtonComposite(Composite composite){
		//新建自定义的Composite
		Composite buttonGroup=new Composite(composite,SWT.NULL);
		// No layout is set on this composite, unlike the input composites.
		buttonGroup.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		
		//添加设置按钮
		Button btnSave_1 = CreateCompositeUtil.createNewButton(buttonGroup,"保存设置");
		// Both save buttons are made visible explicitly.
		btnSave_1.setVisible(true);
		
		// createButton receives the numbers 30 and 100 as given, together with the same caption as
		// the first button.
		Button button = CreateCompositeUtil.createButton(buttonGroup, "保存设置", 30, 100);
		
		
		button.setVisible(true);
		
	}
	/**
	 * Builds the cover-code inputs, a minimum feature-code length and the cover code itself; both
	 * text boxes start empty.
	 */
	private void createCoverComposite(Composite composite){
		//新建自定义的Composite
		Composite coverComposite =new Composite(composite,SWT.NULL);
		
		//创建布局类
		GridLayout gridLayout1=new GridLayout();
		
		//两列显示
		gridLayout1.numColumns=2;
		
		
		coverComposite.setLayoutData(CreateCompositeUtil.getNewGridData());
		
		//设置布局属性
		coverComposite.setLayout(gridLayout1);
		coverComposite.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        
		//特征码最小长度标签
		CreateCompositeUtil.createNewWhiteLabel(coverComposite,"特征码最小长度");
		
		//特征码最小长度文本输入框
		patternMinLengthText=CreateCompositeUtil.createNewText(coverComposite,"");
		
		//补位码标签
		CreateCompositeUtil.createNewWhiteLabel(coverComposite,"补位码");
		
		//补位码文本输入框
		coverText=CreateCompositeUtil.createNewText(coverComposite,"");
		
	}
	
	/**
	 * 流水码复合框
	 * @param composite
	 */
	public void createSeqPropertyComposite(Composite composite){
		//新建自定义的Composite
		Composite seqComposite=new Composite(composite,SWT.NULL);
		
		//创建布局类
		GridLayout gridLayout1=new GridLayout();
		
		//两列显示
		gridLayout1.numColumns=2;
		
		
		// Uses the same shared grid data as the cover and code-style composites.
		seqComposite.setLayoutData(CreateCompositeUtil.getNewGridData());
		
		//设置布局属性
		seqComposite.setLayout(gridLayout1);
		// The white background carries through so the labels blend in.
		seqComposite.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        
		//初始值标签
		CreateCompositeUtil.createNewWhiteLabel(seqComposite,"初始值");
		
		//初始值文本输入框
		seqBeginText=CreateCompositeUtil.createNewText(seqComposite,"0");
		//最大值
		CreateCompositeUtil.createNewWhiteLabel(seqComposite,"最大值");
		
		//最大值文本输入框
		seqMaxText=CreateCompositeUtil.createNewText(seqComposite,"0");
		//长度
		CreateCompositeUtil.createNewWhiteLabel(seqComposite,"长度");
		
		//长度文本输入框
		seqLengthtext=CreateCompositeUtil.createNewText(seqComposite,"0");
		//步长
		CreateCompositeUtil.createNewWhiteLabel(seqComposite,"步长");
		
		//步长文本输入框
		seqStepText=CreateCompositeUtil.createNewText(seqComposite,"0");
		//不含数字
		CreateCompositeUtil.createNewWhiteLabel(seqComposite,"不含数字");
		
		//不含数字文本输入框
		seqExcludeStrText=CreateCompositeUtil.createNewText(seqComposite,"");
	}
}
