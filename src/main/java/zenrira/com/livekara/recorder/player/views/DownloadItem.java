/*
 * Holds one download's URL, its share of overall progress as percentWeight, and the key to cache
 * it under; the two-argument constructor uses the URL itself as the cache key.
 */
package zenrira.com.livekara.recorder.player.views;

public class DownloadItem
{
    public DownloadItem(String url, int percentWeight)
    {
        this.url = url;
        this.percentWeight = percentWeight;

        isSelfie1 = false;
        cacheKey = url;
    }

    public DownloadItem(String url, String cacheKey, int percentWeight)
    {
        this.url = url;
        this.percentWeight = percentWeight;

        isSelfie1 = false;
        this.cacheKey = cacheKey;
    }

    public String url;
    public String cacheKey;
    public int percentWeight;
    public boolean isSelfie1;

}
