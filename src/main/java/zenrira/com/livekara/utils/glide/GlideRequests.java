/*
 * Narrows the return types of Glide's RequestManager so that chained calls stay on GlideRequests
 * and GlideRequest instead of the base types. as() is where each new GlideRequest is built,
 * carrying this manager, its Glide instance and its context. The other builder methods delegate to
 * the superclass and cast its result, which holds only if the superclass builds its requests
 * through this overridden as(). Default options pass through setRequestOptions, which keeps them
 * as GlideOptions.
 */
package zenrira.com.livekara.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {
  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceType) {
    // The typed builders behind the casts below come from here, so changing the class built here
    // changes what all those casts receive.
    return new GlideRequest<>(this.glide, this, resourceType, this.context);
  }

  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions) {
    // The cast keeps chaining on GlideRequests and relies on the superclass returning this
    // manager.
    return ((GlideRequests) (super.applyDefaultRequestOptions(requestOptions)));
  }

  @Override
  public synchronized GlideRequests setDefaultRequestOptions(RequestOptions requestOptions) {
    return ((GlideRequests) (super.setDefaultRequestOptions(requestOptions)));
  }


  @Override
  public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
    return ((GlideRequests) (super.addDefaultRequestListener(requestListener)));
  }

  @Override
  public GlideRequest<Bitmap> asBitmap() {
    // The cast to GlideRequest<Bitmap> lets callers reach GlideRequest's methods after choosing
    // the bitmap type, and the same pattern repeats for each as and load overload.
    return ((GlideRequest<Bitmap>) (super.asBitmap()));
  }

  @Override
  public GlideRequest<GifDrawable> asGif() {
    return ((GlideRequest<GifDrawable>) (super.asGif()));
  }


  @Override
  public GlideRequest<Drawable> asDrawable() {
    return ((GlideRequest<Drawable>) (super.asDrawable()));
  }

  @Override
  public GlideRequest<Drawable> load(Bitmap bitmap) {
    return ((GlideRequest<Drawable>) (super.load(bitmap)));
  }

  @Override
  public GlideRequest<Drawable> load(Drawable drawable) {
    return ((GlideRequest<Drawable>) (super.load(drawable)));
  }


  @Override
  public GlideRequest<Drawable> load(String string) {
    return ((GlideRequest<Drawable>) (super.load(string)));
  }

  @Override
  public GlideRequest<Drawable> load(Uri uri) {
    return ((GlideRequest<Drawable>) (super.load(uri)));
  }

  @Override
  public GlideRequest<Drawable> load(File file) {
    return ((GlideRequest<Drawable>) (super.load(file)));
  }

  @Override
  public GlideRequest<Drawable> load(Integer integer) {
    return ((GlideRequest<Drawable>) (super.load(integer)));
  }

  @Override
  @Deprecated
  public GlideRequest<Drawable> load(URL url) {
    return ((GlideRequest<Drawable>) (super.load(url)));
  }

  @Override
  public GlideRequest<Drawable> load(byte[] bytes) {
    return ((GlideRequest<Drawable>) (super.load(bytes)));
  }

  @Override
  public GlideRequest<Drawable> load(Object object) {
    return ((GlideRequest<Drawable>) (super.load(object)));
  }


  @Override
  public GlideRequest<File> downloadOnly() {
    // File-typed requests use the same cast so download results can be chained on GlideRequest.
    return ((GlideRequest<File>) (super.downloadOnly()));
  }

  @Override
  public GlideRequest<File> download(Object o) {
    return ((GlideRequest<File>) (super.download(o)));
  }

  @Override
  public GlideRequest<File> asFile() {
    return ((GlideRequest<File>) (super.asFile()));
  }

  @Override
  protected void setRequestOptions(RequestOptions requestOptions) {
    // Options that are already GlideOptions are stored as given, while a plain RequestOptions is
    // first applied onto a fresh GlideOptions, so the stored defaults are always that subtype.
    if (requestOptions instanceof GlideOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      super.setRequestOptions(new GlideOptions().apply(requestOptions));
    }
  }
}
