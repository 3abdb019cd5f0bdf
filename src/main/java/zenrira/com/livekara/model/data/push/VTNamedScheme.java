/*
 * Plain holder that pairs a URL scheme with names and images.
 */
package zenrira.com.livekara.model.data.push;

public class VTNamedScheme {

    public VTUrlScheme UrlScheme;
    public String Name;
    public String NameEN;
    public String Image;
    public String ImageGif;

}
