package app.glide.request;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.glide.api.u782;
import app.glide.api.u788_2;
import app.glide.api.u789_2;
import u781.u781.u58f.u78e.u785_2;
import u781.u781.u58f.u78e.u78a_2;

public class ImageRequestManager extends u789_2 {

	@Override
	public u788_2 ֏(Class resourceClass) {
		// Every builder this manager creates is a TranscodeRequestBuilder, which keeps the casts
		// below valid.
		return new TranscodeRequestBuilder<>(֏, this, resourceClass,
													  ؠ);
	}

	@Override
	public u788_2 ؠ() {
		return (TranscodeRequestBuilder) super.ؠ();
	}

	@Override
	public u788_2 ހ() {
		return (TranscodeRequestBuilder) super.ހ();
	}

	@Override
	public u788_2 ނ(Object model) {
		u788_2 builder = ހ();
		builder.ࢢ(model);
		return (TranscodeRequestBuilder) builder;
	}

	public TranscodeRequestBuilder<Drawable> loadString(String string) {
		u788_2 builder = ހ();
		builder.ࢣ(string);
		return (TranscodeRequestBuilder) builder;
	}

	public ImageRequestManager(u782 glide,
							   u785_2 lifecycle,
							   u78a_2 requestTracker,
							   Context context) {
		super(glide, lifecycle, requestTracker, context);
	}

	// Options of any other type are copied into a new ImageRequestBuilder first.
	@Override
	public void ޅ(u781.u781.u58f.u791.u782 options) {
		// An options object that is already an ImageRequestBuilder is passed on as the same
		// instance.
		super.ޅ(!(options instanceof ImageRequestBuilder) ? new ImageRequestBuilder().ؠ(options) : options);
	}
}
