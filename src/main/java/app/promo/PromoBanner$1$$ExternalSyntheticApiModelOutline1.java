/*
 * Declares an empty final class in the app.promo package.
 */
package app.promo;

public final class PromoBanner$1$$ExternalSyntheticApiModelOutline1 {
}
