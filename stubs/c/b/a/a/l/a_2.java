// Stand-in for the PDF viewer's scroll handle (obfuscated name kept); it draws nothing.
package c.b.a.a.l;

import android.content.Context;

public class a_2 {

    public a_2(Context context) {
    }
}
