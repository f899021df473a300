package com.dorraro.pinch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The nickname limit (UserHomeActivity): at most 14 characters, an emoji counting as one and never
 * cut in half.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void longNicknameIsCutToFourteenWholeCharacters() {
        String nickname = "夜空中最亮的星星能否听清那仰望的人\uD83D\uDE00"; // 18 characters, the last an emoji
        // Thirteen characters and then two emoji. Cutting at 14 must keep exactly one emoji,
        // whole.
        String thirteenThenEmoji = "夜空中最亮的星星能否听清那\uD83D\uDE00\uD83D\uDE00";

        // True means the text is over the limit: 18 characters against 14.
        assertTrue(StringUtils.checkCharLength(nickname, 14));
        assertEquals("夜空中最亮的星星能否听清那仰", StringUtils.getWholeText(nickname, 14));
        assertEquals("夜空中最亮的星星能否听清那\uD83D\uDE00", StringUtils.getWholeText(thirteenThenEmoji, 14));
        // 15 UTF-16 units but 14 characters, since the emoji is a surrogate pair counted as one.
        // So it is not over the limit.
        assertFalse(StringUtils.checkCharLength("夜空中最亮的星星能否听清那\uD83D\uDE00", 14));
    }
}
