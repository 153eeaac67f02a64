/*
 * Checks UtilsMe's helpers against fixed inputs and expected outputs: byte packing, password and
 * +84 phone rules, number formatting, text hiding, drawing, range checks, dates and splitting. The
 * drawing tests read back pixels, so exact positions pin the geometry.
 */
package com.vn.zenvavio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode draws real pixels, which the getPixel checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsMeTest {

    @Test
    public void bytes() {
        // Big-endian: the first byte is the most significant, and toByte undoes byteToInt even
        // with the sign bit set.
        assertEquals(0x01020304, UtilsMe.byteToInt(new byte[]{1, 2, 3, 4}));
        assertEquals(0x80FF0001, UtilsMe.byteToInt(UtilsMe.toByte(0x80FF0001)));
        assertEquals(0x03040506, UtilsMe.byteToInt(new byte[]{1, 2, 3, 4, 5, 6}, 2));
        assertArrayEquals(new byte[]{1, 2, 3}, UtilsMe.concat(new byte[]{1}, new byte[]{2, 3}));
    }

    @Test
    public void passwords() {
        // Three characters give -6 and 21 give -20.
        assertEquals(-6, UtilsMe.checkPasswordLBP("ab1"));
        assertEquals(-20, UtilsMe.checkPasswordLBP("abcdefghij0123456789x"));
        // Six letters, and a password whose only digit is 0, both give -1, while a 1 gives 1.
        assertEquals(-1, UtilsMe.checkPasswordLBP("abcdef"));
        assertEquals(-1, UtilsMe.checkPasswordLBP("abc0de"));
        assertEquals(1, UtilsMe.checkPasswordLBP("abc1de"));
        // checkPassword accepts the six letters that checkPasswordLBP rejects.
        assertEquals(0, UtilsMe.checkPassword("abcdef"));
        assertEquals(-6, UtilsMe.checkPassword("abc"));
    }

    @Test
    public void phoneNumbers() {
        // A leading 0 becomes +84, and an 11-digit number is accepted too.
        assertEquals("+84912345678", UtilsMe.checkPhone("0912345678"));
        assertEquals("+841234567890", UtilsMe.checkPhone("01234567890"));
        assertEquals("+84912345678", UtilsMe.checkPhone("84912345678"));
        assertEquals("+84912345678", UtilsMe.checkPhone("+84912345678"));
        // Eight digits after +84, a leading 08 or a letter give an empty string.
        assertEquals("", UtilsMe.checkPhone("+8491234567"));
        assertEquals("", UtilsMe.checkPhone("0812345678"));
        assertEquals("", UtilsMe.checkPhone("09123a5678"));
        // Dashes are dropped, and nine bare digits gain +84; dashes alone leave nothing.
        assertEquals("+84912345678", UtilsMe.standardizedPhone("091-234-5678"));
        assertEquals("+84912345678", UtilsMe.standardizedPhone("84912345678"));
        assertEquals("+84912345678", UtilsMe.standardizedPhone("912345678"));
        assertEquals("", UtilsMe.standardizedPhone("--"));
        // Ten digits from 09 or twelve from 841 pass; eleven from 09, a leading 1 and null fail.
        assertTrue(UtilsMe.isPhoneNumber("0912345678"));
        assertTrue(UtilsMe.isPhoneNumber("841234567890"));
        assertFalse(UtilsMe.isPhoneNumber("09123456789"));
        assertFalse(UtilsMe.isPhoneNumber("1912345678"));
        assertFalse(UtilsMe.isPhoneNumber(null));
    }

    @Test
    public void numbersAndAmounts() {
        // A minus sign is allowed; the empty string and a decimal point are not.
        assertTrue(UtilsMe.isNumber("-12"));
        assertFalse(UtilsMe.isNumber(""));
        assertFalse(UtilsMe.isNumber("1.5"));
        // Digits are grouped in threes, joined by the given separator; below 1000 there is none.
        assertEquals("1,234,567", UtilsMe.getDisplayAmount(1234567, ','));
        assertEquals("123", UtilsMe.getDisplayAmount(123, ','));
    }

    @Test
    public void hashCodeStrTwiceGivesTheTextBack() {
        // Hiding changes the text, and hiding again with the same key gives it back, non-ASCII
        // letters included.
        String hidden = UtilsMe.hashCodeStr((short) 0x1234, "Pin đầy");
        assertFalse("Pin đầy".equals(hidden));
        assertEquals("Pin đầy", UtilsMe.hashCodeStr((short) 0x1234, hidden));
    }

    @Test
    public void gradients() {
        // Three steps from black to white put 0x7F, half of 0xFF rounded down, in each middle
        // channel; two steps are rejected.
        assertArrayEquals(new int[]{0xFF000000, 0xFF7F7F7F, 0xFFFFFFFF}, UtilsMe.createGradient(0xFF000000, 0xFFFFFFFF, 3));
        try {
            UtilsMe.createGradient(0, 1, 2);
            throw new AssertionError("two steps accepted");
        } catch (IllegalArgumentException expected) {
        }
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        Bitmap bitmap = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        // The 30-pixel rectangle from x 10 becomes three 10-pixel bands, red, green and blue;
        // nothing is drawn left of it.
        UtilsMe.fillRectWidthGradientDx(new Canvas(bitmap), 10, 0, 30, 10, colors, false);
        assertEquals(0, bitmap.getPixel(5, 5));
        assertEquals(Color.RED, bitmap.getPixel(15, 5));
        assertEquals(Color.GREEN, bitmap.getPixel(25, 5));
        assertEquals(Color.BLUE, bitmap.getPixel(35, 5));
        // The flag reverses the bands over the same bitmap: blue first, red last.
        UtilsMe.fillRectWidthGradientDx(new Canvas(bitmap), 10, 0, 30, 10, colors, true);
        assertEquals(Color.BLUE, bitmap.getPixel(15, 5));
        assertEquals(Color.RED, bitmap.getPixel(35, 5));
    }

    @Test
    public void bitmapDrawing() {
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap screen = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Anchor 1|2 centres the 10x10 image on (20,20), so it covers pixels 15 to 24 on both
        // axes.
        UtilsMe.drawBitmap(new Canvas(screen), red, 20, 20, 1 | 2);
        assertEquals(Color.RED, screen.getPixel(15, 15));
        assertEquals(0, screen.getPixel(14, 14));
        assertEquals(0, screen.getPixel(25, 25));

        Bitmap strip = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        new Canvas(strip).drawColor(Color.BLUE);
        strip.setPixel(20, 0, Color.GREEN);
        screen = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The strip splits into three 10-pixel frames; frame 2 (x 20 to 29) is drawn at (0,0), so
        // its green pixel lands there.
        UtilsMe.drawImagePartX(new Canvas(screen), 0, 0, 0, strip, 2, 3);
        assertEquals(Color.GREEN, screen.getPixel(0, 0));
        assertEquals(0, screen.getPixel(10, 0));
    }

    @Test
    public void pointsAgesAndDates() {
        // The corner (10,10) counts as inside, so that edge is inclusive.
        assertTrue(UtilsMe.isPointInRect(10, 10, 0, 0, 10, 10));
        assertFalse(UtilsMe.isPointInRect(11, 5, 0, 0, 10, 10));
        assertFalse(UtilsMe.isPointInRect(5, -1, 0, 0, 10, 10));
        // An empty age passes, as does 99; 100 and a non-number fail.
        assertTrue(UtilsMe.isValidAge(""));
        assertTrue(UtilsMe.isValidAge("99"));
        assertFalse(UtilsMe.isValidAge("100"));
        assertFalse(UtilsMe.isValidAge("x"));
        // Three empty fields pass; a non-numeric month, or a missing year with day and month set,
        // fails.
        assertTrue(UtilsMe.isValidDate("", "", ""));
        assertTrue(UtilsMe.isValidDate("1", "1", "2000"));
        assertFalse(UtilsMe.isValidDate("1", "x", "2000"));
        assertFalse(UtilsMe.isValidDate("1", "1", ""));
    }

    @Test
    public void parseAndPrintDates() {
        Calendar parsed = Calendar.getInstance();
        parsed.setTime(UtilsMe.parseDate("15/12/2025"));
        assertEquals(15, parsed.get(Calendar.DATE));
        assertEquals(Calendar.DECEMBER, parsed.get(Calendar.MONTH));
        assertEquals(2025, parsed.get(Calendar.YEAR));
        // Year 1939, day 32, month 13 and dashes instead of slashes all give null.
        assertNull(UtilsMe.parseDate("1/1/1939"));
        assertNull(UtilsMe.parseDate("32/1/2000"));
        assertNull(UtilsMe.parseDate("1/13/2000"));
        assertNull(UtilsMe.parseDate("1-1-2000"));

        // Noon in GMT+7 is 05:00 UTC, which is still 15 December in any zone from UTC-5 to UTC+14.
        Calendar time = Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
        time.set(2025, Calendar.DECEMBER, 15, 12, 0);
        assertEquals("15/12/2025", UtilsMe.getDate(time.getTimeInMillis()));
        assertEquals("Vài giây trước", UtilsMe.getDate(System.currentTimeMillis()));
    }

    @Test
    public void stringSplitKeepsEmptyFields() {
        // Empty fields are kept, each delimiter character splits, and empty input gives no fields.
        assertArrayEquals(new String[]{"a", "", "b"}, UtilsMe.stringSplit("a//b", "/"));
        assertArrayEquals(new String[]{"a", ""}, UtilsMe.stringSplit("a|", "|"));
        assertArrayEquals(new String[]{"a", "b", "c"}, UtilsMe.stringSplit("a:b|c", ":|"));
        assertEquals(0, UtilsMe.stringSplit("", "|").length);
    }
}
