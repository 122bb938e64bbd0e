// Stand-in for the Teamcenter rich client: a text field.
package com.teamcenter.rac.util;

import javax.swing.JTextField;

public class iTextField extends JTextField {
    private static final long serialVersionUID = 1L;
}
