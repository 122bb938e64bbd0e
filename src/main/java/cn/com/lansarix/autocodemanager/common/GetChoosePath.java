/*
 * Lets the user pick files or folders in a Swing chooser titled by the constructor argument. The
 * chooser starts in the last chosen location, which is remembered across runs. That path is kept
 * as the first line of "importjobshop.txt" in the JVM temp directory. It is read before the dialog
 * opens and overwritten after an approved choice. I/O errors are printed and never thrown, so the
 * dialog still opens with default settings.
 */
package cn.com.lansarix.autocodemanager.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JFileChooser;

public class GetChoosePath {
	private String title;

	public GetChoosePath(String title) {
		this.title = title;
	}

	public File getChooseFile() {
		final String tempPath = System.getProperty("java.io.tmpdir");
		// The remember file lives at a fixed name, so every instance reads and writes the same
		// location.
		final File tempFile = new File(tempPath + File.separator + "importjobshop.txt");
		JFileChooser jfc = null;
		if (!tempFile.exists()) {
			try {
				tempFile.createNewFile();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		} else if (tempFile.exists()) {
			try {
				// Only the first line is read; an empty file or a path that no longer exists falls
				// through to the default chooser below.
				final BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(tempFile)));
				try {
					final String line = in.readLine();
					if (line != null && line.length() > 0) {
						final File file = new File(line);
						if (file.exists()) {
							jfc = new JFileChooser(file);
						}
					}
					in.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			} catch (final FileNotFoundException e) {
				e.printStackTrace();
			}

		}
		// Without a remembered folder that still exists, the chooser opens in the default folder.
		if (jfc == null) {
			jfc = new JFileChooser();
		}

		jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);// 文件和文件夹都可选择
		jfc.setInheritsPopupMenu(true);
		jfc.setDialogTitle(title);
		jfc.setMultiSelectionEnabled(true);// 设置是否允许多选择文件，默认为false // null此参数决定了dialog弹出的位置
											// ， 默认在屏幕中间弹出dialog
		File file = null;
		// A null parent centers the dialog on the screen; the save-style dialog is used even
		// though the result is only read.
		final int OpenOrCancel = jfc.showSaveDialog(null);
		if (OpenOrCancel == JFileChooser.APPROVE_OPTION) { // 选择东西
			try {
				// FileWriter truncates the file, so it always holds just the latest selected path.
				final BufferedWriter output = new BufferedWriter(new FileWriter(tempFile));
				output.write(jfc.getSelectedFile().getAbsolutePath());
				output.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}

			file = jfc.getSelectedFile();
		}
		// Null when the dialog is cancelled or closed without approval.
		return file;
	}

}
