package zenrira.com.livekara.utils.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor builds the generated API of this package
 * from it: GlideApp, GlideRequests, GlideRequest and GlideOptions.
 */
@GlideModule
public final class LiveKaraGlideModule extends AppGlideModule {
}
