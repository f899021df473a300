package tv.danmaku.ijk.media.player;
// Stand-in for ijkplayer's IjkLibLoader: loads the player's native libraries (none here).
public interface IjkLibLoader {
}
