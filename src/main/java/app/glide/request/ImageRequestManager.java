/*
 * A Glide RequestManager whose builders are TranscodeRequestBuilder instances and whose default
 * options are ImageRequestBuilder instances, so both chains keep the app's own types.
 */
package app.glide.request;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {

	/**
	 * Builders are created here, and Glide's asBitmap and asDrawable go through as, which is why
	 * their casts below succeed.
	 */
	@Override
	public RequestBuilder as(Class resourceClass) {
		return new TranscodeRequestBuilder<>(glide, this, resourceClass,
													  context);
	}

	@Override
	public RequestBuilder asBitmap() {
		return (TranscodeRequestBuilder) super.asBitmap();
	}

	@Override
	public RequestBuilder asDrawable() {
		return (TranscodeRequestBuilder) super.asDrawable();
	}

	@Override
	public RequestBuilder load(Object model) {
		// The load call runs TranscodeRequestBuilder's override, which returns the same builder,
		// so ignoring its result still leaves the model set on builder.
		RequestBuilder builder = asDrawable();
		builder.load(model);
		return (TranscodeRequestBuilder) builder;
	}

	/**
	 * Same path as load, typed for String models so call sites need no cast.
	 */
	public TranscodeRequestBuilder<Drawable> loadString(String string) {
		RequestBuilder builder = asDrawable();
		builder.load(string);
		return (TranscodeRequestBuilder) builder;
	}

	public ImageRequestManager(Glide glide,
							   Lifecycle lifecycle,
							   RequestManagerTreeNode requestTracker,
							   Context context) {
		super(glide, lifecycle, requestTracker, context);
	}

	// Options of any other type are copied into a new ImageRequestBuilder first.
	@Override
	public void setRequestOptions(RequestOptions options) {
		super.setRequestOptions(!(options instanceof ImageRequestBuilder) ? new ImageRequestBuilder().apply(options) : options);
	}
}
