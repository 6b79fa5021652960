package app.glide.request;

import android.graphics.drawable.Drawable;

import app.glide.api.u785_2;
import u781.u781.u58f.u78d.u783;
import u781.u781.u58f.u78d.u784;
import u781.u781.u58f.u78d.u78a.u788_2;
import u781.u781.u58f.u78d.u78c.u620.u789_2;
import u781.u781.u58f.u791.u782;

// Each override delegates to the superclass and casts the result back to ImageRequestBuilder,
// so chained option calls keep returning this concrete type.
public final class ImageRequestBuilder extends u782 implements Cloneable {

	@Override
	public Object clone() {
		// Delegates to the superclass's ރ_2 rather than Object.clone, and the cast throws
		// ClassCastException if that returns another type.
		return (ImageRequestBuilder) super.ރ_2();
	}

	@Override
	public u781.u781.u58f.u791.u58f ހ() {
		return (ImageRequestBuilder) super.ހ();
	}

	@Override
	public u781.u781.u58f.u791.u58f ނ() {
		return (ImageRequestBuilder) super.ނ();
	}

	@Override
	public u781.u781.u58f.u791.u58f ރ_2() {
		return (ImageRequestBuilder) super.ރ_2();
	}

	@Override
	public u781.u781.u58f.u791.u58f ބ(Class type) {
		return (ImageRequestBuilder) super.ބ(type);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޅ(u788_2 options) {
		return (ImageRequestBuilder) super.ޅ(options);
	}

	@Override
	public u781.u781.u58f.u791.u58f އ(u789_2 transform) {
		return (ImageRequestBuilder) super.އ(transform);
	}

	@Override
	public u781.u781.u58f.u791.u58f ވ(int value) {
		return (ImageRequestBuilder) super.ވ(value);
	}

	// Sets the flag on this instance directly instead of delegating.
	@Override
	public u781.u781.u58f.u791.u58f ފ() {
		// Sets ޕ on this same instance and returns it, so no superclass logic runs for this call.
		ޕ = true;
		return this;
	}

	@Override
	public u781.u781.u58f.u791.u58f ދ() {
		return (ImageRequestBuilder) super.ދ();
	}

	@Override
	public u781.u781.u58f.u791.u58f ތ() {
		return (ImageRequestBuilder) super.ތ();
	}

	@Override
	public u781.u781.u58f.u791.u58f ލ() {
		return (ImageRequestBuilder) super.ލ();
	}

	@Override
	public u781.u781.u58f.u791.u58f ގ() {
		return (ImageRequestBuilder) super.ގ();
	}

	@Override
	public u781.u781.u58f.u791.u58f ސ(int width,
											int height) {
		return (ImageRequestBuilder) super.ސ(width, height);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޑ(int value) {
		return (ImageRequestBuilder) super.ޑ(value);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޒ(Drawable drawable) {
		return (ImageRequestBuilder) super.ޒ(drawable);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޓ(u785_2 format) {
		return (ImageRequestBuilder) super.ޓ(format);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޖ(u784 option, Object value) {
		return (ImageRequestBuilder) super.ޖ(option, value);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޗ(u783 strategy) {
		return (ImageRequestBuilder) super.ޗ(strategy);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޘ(float sizeMultiplier) {
		return (ImageRequestBuilder) super.ޘ(sizeMultiplier);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޙ(boolean flag) {
		return (ImageRequestBuilder) super.ޙ(flag);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޚ(u781.u781.u58f.u78d.u788_2 options) {
		// Goes through the inherited ޜ with true rather than super.ޚ, and casts whatever that
		// returns.
		return (ImageRequestBuilder) ޜ(options, true);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޟ(boolean skip) {
		return (ImageRequestBuilder) super.ޟ(skip);
	}

	@Override
	public ImageRequestBuilder ؠ(u781.u781.u58f.u791.u58f<?> other) {
		// Declares ImageRequestBuilder as the return type, so ImageRequestManager can pass the
		// result on without a cast.
		return (ImageRequestBuilder) super.ؠ(other);
	}
}
