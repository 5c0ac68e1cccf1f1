// Stand-in for the PDF viewer's page-change listener (obfuscated name kept).
package c.b.a.a.j;

public interface f {
    void a(int page, int pageCount);
}
