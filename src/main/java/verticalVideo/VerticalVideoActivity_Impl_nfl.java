package verticalVideo;

/**
 * The vertical video screen of NFL apps: the same player.
 */
public class VerticalVideoActivity_Impl_nfl extends VerticalVideoActivity_Impl {
}
