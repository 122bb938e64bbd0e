/*
 * Reads the first sheet of an Excel workbook into maps keyed by header title. It also writes such
 * maps to a new workbook with a styled header row, offers to open the result, and tests whether
 * strings parse as numbers. readExcel finds each title's column by searching the sheet for a cell
 * with that text, so headers need not sit in a fixed row. writeExcel writes and closes the
 * workbook before openFile asks the user anything. openFile must run on the SWT UI thread, because
 * Display.getCurrent() is null on any other thread.
 */
package cn.com.lansarix.autocodemanager.common.operations;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.Pattern;
import jxl.format.UnderlineStyle;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class ExcelOperation {


	/**
	 * Each row from startRow to the last gives one map, which may be empty, holding only the
	 * titles the sheet contains. For example, titles {"ID"} with "ID" in column 2 and startRow 1
	 * read cells (2,1), (2,2) and so on. A null file, or null or empty titles, give an empty list.
	 */
	public static ArrayList<HashMap<String, Object>> readExcel(File fileExcel, int startRow, String[] headTiles) throws BiffException, IOException {
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();

		if (fileExcel != null) {
			Workbook workBook = Workbook.getWorkbook(fileExcel);

			Sheet sheet = workBook.getSheet(0);

			if (headTiles != null && headTiles.length > 0) {
				for (int i = startRow; i < sheet.getRows(); i++) {
					HashMap<String, Object> hashMap = new HashMap<String, Object>();

					for (int k = 0; k < headTiles.length; k++) {

						// A title found nowhere in the sheet leaves no key in the map, rather than
						// a null entry.
						if (sheet.findCell(headTiles[k]) == null) {
							continue;
						}
						// findCell returns the first cell whose text equals the title, so a data
						// cell above the real header with the same text would redirect the column.
						Cell cell = sheet.getCell(sheet.findCell(headTiles[k]).getColumn(), i);

						if (cell != null) {
							hashMap.put(headTiles[k], cell.getContents());							
						}
					}
					arrayList.add(hashMap);
				}
			}
			workBook.close();
		}
		return arrayList;
	}

	/**
	 * Creates or overwrites fileExcel with one sheet named sheettile, with column names in row 0
	 * and each map in the rows below. Every element of arrayList must be a HashMap whose values
	 * under the column names are Strings, or the casts throw ClassCastException.
	 */
	public static void writeExcel(String sheettile,File fileExcel, Object[] cloumnNames, ArrayList arrayList) throws IOException {

		WritableWorkbook wbook = Workbook.createWorkbook(fileExcel);

		wbook.createSheet(sheettile, 0); //sheet name		

		WritableSheet writableSheet = wbook.getSheet(0);
		WritableFont font=new  WritableFont(WritableFont.COURIER,9,WritableFont.BOLD,false,UnderlineStyle.SINGLE_ACCOUNTING,Colour.BLUE);
		WritableCellFormat wcfFC=new WritableCellFormat(font);
		try {
			wcfFC.setBackground(Colour.WHITE,Pattern.SOLID);
			wcfFC.setAlignment(Alignment.CENTRE);

			for(int i = 0; i < cloumnNames.length; i++) { 
				Label l = new Label(i, 0, (String)cloumnNames[i]); 
				l.setCellFormat(wcfFC);
				// Each header column is set to a width of 12 characters.
				writableSheet.setColumnView(i, 12);
				writableSheet.addCell(l); 
			}

			if (arrayList != null && arrayList.size() > 0) {
				for (int n = 0; n < arrayList.size(); n++) {
					HashMap<?, ?> hashMap = (HashMap<?, ?>) arrayList.get(n);
					if (cloumnNames != null && cloumnNames.length > 0) {
						for (int k = 0; k < cloumnNames.length; k++) {
							String str = (String)hashMap.get(cloumnNames[k]);
							// Data goes in row n + 1 because row 0 holds the header labels, so two
							// maps fill rows 1 and 2.
							Label labelValue = new Label(k, n + 1, str);
							writableSheet.addCell(labelValue);
						}
					}					
				}
			}

			// write() flushes the added cells and close() finishes the file, so the exists check
			// below sees a complete workbook.
			wbook.write(); 

			wbook.close(); 
		} catch (WriteException e) {
			// WriteException is wrapped so callers only need to handle IOException.
			throw new IOException(e);
		}
		// The open prompt is shown only once the file was written.
		if (fileExcel.exists()) {
			openFile(fileExcel.getAbsolutePath());
		}
	}

	/**
	 * Asks for confirmation in a dialog on the active shell. On yes, it passes the quoted path to
	 * the Windows command interpreter's start command, and a launch failure is only printed.
	 */
	public static void openFile(String targetFile) {
		File file = new File(targetFile);
		if(file.exists()) {
			boolean value = MessageDialog.openConfirm(Display.getCurrent().getActiveShell(), "INFO", "文件已经生成，是否打开？");
			if (value) {
				try {
					Runtime runtime = Runtime.getRuntime();
					runtime.exec("cmd /c  start exit &&"+"\""+targetFile+"\" ");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * True only for strings Integer.parseInt accepts, so a value outside the int range such as
	 * "3000000000" gives false.
	 */
	public static boolean isInteger(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}


	/**
	 * Needs both a successful parse and a dot: "1.5" gives true, while "15" and "1e3" give false
	 * even though both parse.
	 */
	public static boolean isDouble(String value) {
		try {
			Double.parseDouble(value);
			if (value.contains(".")) {
				return true;
			}
			return false;
		} catch (NumberFormatException | NullPointerException e) {
			return false;
		}
	}

	/**
	 * Null gives false: Integer.parseInt throws NumberFormatException on null and
	 * Double.parseDouble NullPointerException, and both are caught.
	 */
	public static boolean isNumber(String value) {
		// "3000000000" passes neither check, since it is too large for int and has no dot, so it
		// gives false.
		return isInteger(value) || isDouble(value);
	}
}
