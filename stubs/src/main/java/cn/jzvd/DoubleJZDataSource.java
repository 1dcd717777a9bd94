package cn.jzvd;

/**
 * Replacement for the player fork's DoubleJZDataSource, not the real library: the data source of
 * the player fork the code was written against (JiaoZi 6.4.1 has none), a JZDataSource built from a
 * url and two labels. The url is what the player plays; the second
 * string is kept beside it, the third is the title.
 */
public class DoubleJZDataSource extends JZDataSource {

    public String second;

    public DoubleJZDataSource(String url, String second, String title) {
        super(url, title);
        this.second = second;
    }
}
