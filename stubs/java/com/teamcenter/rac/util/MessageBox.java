// Stand-in for the Teamcenter rich client: a plain stand-in with no dialog; a message is printed
// as "title: message" on standard output.
package com.teamcenter.rac.util;

public class MessageBox {
    public static void post(String message, String title, int type) {
        System.out.println(title + ": " + message);
    }
}
