// Stand-in for the PDF viewer's asset source (obfuscated name kept): names a file in the assets.
package c.b.a.a.m;

public class a_2 {

    public String assetName;

    public a_2(String assetName) {
        this.assetName = assetName;
    }
}
