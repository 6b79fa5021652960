package app.glide.api;

/**
 * Passes its own type as RequestBuilder's first type argument and adds no members.
 */
public final class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TypedRequestBuilder<TranscodeType>, TranscodeType> {
}
