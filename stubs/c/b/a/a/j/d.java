// Stand-in for the PDF viewer's load listener (obfuscated name kept): told the page count.
package c.b.a.a.j;

public interface d {
    void a(int pageCount);
}
