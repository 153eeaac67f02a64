/*
 * Stateless static helpers for packing ints to and from four big-endian bytes, for checking and
 * normalizing passwords, +84 phone numbers, ages and dates typed as text, for drawing bitmaps on
 * an Android Canvas, and for formatting amounts and elapsed time for display. The Canvas drawing
 * covers aligned images, single frames of a strip, tiled and three-slice stretches, and banded
 * gradient fills. No state is shared; each method depends only on its arguments, except that
 * getDate also reads the current clock. Every Canvas helper that clips wraps the clip in save and
 * restore, so the caller's clip is left as it was. parseDate relies on stringSplit to break its
 * input into fields.
 */
package com.vn.zenvavio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public class UtilsMe
{
    /**
     * Reads from offset 0; see the two-argument form.
     */
    public static int byteToInt(byte[] b)
    { return byteToInt(b, 0); }
    /**
     * Reads four bytes starting at s as a big-endian int. Each byte is sign-extended when shifted,
     * and the mask keeps only its own eight bits. Example: {0x00, 0x00, 0x01, 0xFF} gives
     * 0x000001FF = 511, the inverse of toByte. Needs b.length >= s + 4, or the array access
     * throws.
     */
    public static int byteToInt(byte[] b, int s)
    {
        int mask2[] = {0xff000000, 0x00ff0000, 0x0000ff00, 0x000000ff};
        int number = 0;
        for(int i = 0; i < 4; i++)
        { 
            int value = b[i+s] << ((3 - i) * 8);
            number |= (value & mask2[i]); 
        }
        return number;
    }
    /**
     * Returns -6 for fewer than 6 chars, -20 for more than 20, and 1 as soon as both a digit
     * '1'-'9' and a char in the range 'A'..'z' have been seen; otherwise it returns -1. Example:
     * "abcdef1" gives 1 and "abcdef" gives -1.
     */
    public static int checkPasswordLBP(String str){
        if(str.length() < 6) return -6;
        if(str.length() > 20) return -20;
        char[] value = str.toCharArray();
        boolean kyTu = false;
        boolean soNguyen = false;
        for(int i = 0; i < value.length; i++){
            if('1' <= value[i] && value[i] <= '9'){
                soNguyen = true;
            }
            if('A' <= value[i] && value[i] <= 'z'){
                kyTu = true;
            }
            if(kyTu && soNguyen){
                return 1;
            }
        }
        return -1;
    }
     /**
      * Only length is checked: -6 below 6 chars, -20 above 20, else 0.
      */
     public static int checkPassword(String str){
        int pass=0;
        if(str.length() < 6) pass=-6;
        if(str.length() > 20) pass=-20;
        return pass;
    }    
    /**
     * Returns the number as "+84" followed by the rest, or "" when it is rejected. With a plus,
     * "+841" needs 13 chars and "+849" needs 12. Without one, "841" (12) and "849" (11) get a
     * plus, while "01" (11) and "09" (10) have the 0 replaced by +84. Example: "0912345678"
     * becomes "+84912345678".
     */
    public static String checkPhone(String str)
    {
        if(str.length() == 0){
            return "";
        }

        try
        {
            if(str.startsWith("+"))
            {
                // parseLong throws on any non-digit after the plus, and the catch turns that into
                // "".
                Long.parseLong(str.substring(1));

                char[] phone = str.toCharArray();
                if(str.length() < 12 || str.length() > 13) return "";
                if(phone[1] != '8' || phone[2] != '4') return "";
                if(phone[3] == '1' && str.length() == 13) return str;
                if(phone[3] == '9' && str.length() == 12) return str;

                return "";
            }
            else
            {
                // Same digit check for the unprefixed form; leading digits other than 0 or 8 fall
                // through to the final "".
                Long.parseLong(str);
                char[] phone = str.toCharArray();
                if(str.length() < 10 || str.length() > 12) return "";

                if(phone[0] == '8'){
                    if(phone[1] == '4'){
                        if(phone[2] == '1' && str.length() == 12) return "+" + str;
                        if(phone[2] == '9' && str.length() == 11) return "+" + str;                                        
                        return "";
                    }
                    return "";
                 }
                if(phone[0] == '0'){
                    if(phone[1] == '1' && str.length() == 11) return "+84" + str.substring(1);
                    if(phone[1] == '9' && str.length() == 10) return "+84" + str.substring(1);      
                    return "";
                }
            }
        }
        catch(Exception ex)
        {return "";}
        return "";
    }
    /**
     * Strips every non-alphanumeric char, then forces a +84 prefix. Example: "091-234-5678"
     * becomes "0912345678" and then "+84912345678". Letters survive the strip and make parseLong
     * throw, giving "". Input that strips to nothing also gives "", and so does a lone "8", which
     * fails on phone[1].
     */
    public static String standardizedPhone(String str)
    {
        if(str.length() == 0) return "";
        str = str.replaceAll("[^a-zA-Z0-9]","");
        try
        {
            if(str.startsWith("+"))
            {
                Long.parseLong(str.substring(1));

                char[] phone = str.toCharArray();
                if(phone[1] != '8' || phone[2] != '4') str = "+84" + str.substring(1);
            }
            else
            {
                Long.parseLong(str);
                char[] phone = str.toCharArray();

                // A leading 0 becomes +84, a leading 84 gets a plus sign, and any other number
                // gets +84 in front.
                if(phone[0] == '0') str = "+84" + str.substring(1);
                else if(phone[0] == '8' && phone[1] == '4') str = "+" + str;
                else str = "+84" + str;
            }
        }
        catch(Exception ex)
        {return "";}
        return str;
    }
    /**
     * Returns a new array holding A's bytes followed by B's; neither input is changed.
     */
    public static byte[] concat(byte[] A, byte[] B)
    {
        byte[] C = new byte[A.length+B.length];
        System.arraycopy(A, 0, C, 0, A.length);
        System.arraycopy(B, 0, C, A.length, B.length);
        return C;
    }
    /**
     * Returns steps ARGB colors from start to end, interpolating each channel in fixed point.
     * Example: start 0xFF000000, end 0xFF0000FF, steps 3. Then bStep = (255 << 8) / 2 = 32640, so
     * blue goes to 32640 >> 8 = 127 and then 65280 >> 8 = 255, giving {0xFF000000, 0xFF00007F,
     * 0xFF0000FF}.
     */
    public static int[] createGradient(int start, int end, int steps)
    {// Error if step is less or equal to 2.
        if (steps <= 2) throw new IllegalArgumentException("Length of the gradient must be greater than two.");
        int[] gradient = new int[steps];
        // Extract each 8-bit color component of the starting color
        int aS = (start >>> 24);
        int rS = (start >>> 16) & 0xff;
        int gS = (start >>>  8) & 0xff;
        int bS = (start)        & 0xff;
        // Ending color
        int aE = (end >>> 24);
        int rE = (end >>> 16) & 0xff;
        int gE = (end >>>  8) & 0xff;
        int bE = (end)        & 0xff;
        
        // The first value will always be the Start color.
        gradient[0] = start;
        
        // Steps use 8 fractional bits (<< 8) to avoid floating point,
        // divided by steps - 1 because the first value is set manually.
        int rStep = (((rE - rS) << 8) / (steps-1));
        int gStep = (((gE - gS) << 8) / (steps-1));
        int bStep = (((bE - bS) << 8) / (steps-1));
        int aStep = (((aE - aS) << 8) / (steps-1));
        
        // Move 8 bits leftward (then discard them in the output)
        rS <<= 8;
        gS <<= 8;
        bS <<= 8;
        aS <<= 8;
        
        for (int i=0;i<(steps-1);i++){
            
            rS += rStep;
            gS += gStep;
            bS += bStep;
            aS += aStep;
            
            // Drop the fractional bits and pack the components back into ARGB
            gradient[i+1] = ((aS << 16) & 0xFF000000)
                    | ((rS << 8) & 0x00ff0000)
                    | (gS & 0x0000ff00)
                    | (bS >>> 8);
        }
        return gradient;
    }
    /**
     * Horizontal center wins over right when both flags are set, and vertical center wins over
     * bottom; with neither flag, the point is the top-left corner. Example: a 100-pixel-wide
     * bitmap with Align 1 at x=200 is drawn from x=150.
     */
    public static void drawBitmap (final Canvas canvas, final Bitmap bitmap, int PositionX, int PositionY, int Align)
    {
        // Align flags: 1 = horizontal center, 8 = right, 2 = vertical center, 32 = bottom
        if ((Align & 1) == 1) {
            PositionX -= bitmap.getWidth() >> 1;
        } else if ((Align & 8) == 8) {
            PositionX -= bitmap.getWidth();
        }
        if ((Align & 2) == 2) {
            PositionY -= bitmap.getHeight() >> 1;
        } else if ((Align & 32) == 32) {
            PositionY -= bitmap.getHeight();
        }
        canvas.drawBitmap(bitmap, PositionX, PositionY, null);
    }
    /**
     * Treats Image as nCount equal frames side by side and draws frame nPart; alignment uses one
     * frame's width, not the whole image's. Example: width 300, nCount 3, nPart 2 gives a segment
     * of 100, so the bitmap is drawn at x-200 and only its columns 200..299 fall inside the clip.
     * An nCount of zero throws ArithmeticException.
     */
    public static void drawImagePartX(Canvas Canvas,int PositionX,int PositionY,int Align,Bitmap Image,int nPart,int nCount)
    {
        int nWidth=Image.getWidth();
        int nHeight=Image.getHeight();
        int nWidthSegment= nWidth/nCount;
        // save and restore bracket the clip, so later drawing on the canvas is not confined to
        // this frame.
        Canvas.save();
        if((Align&1)>0)
            PositionX-=nWidthSegment>>1;
        else if((Align&8)>0)
            PositionX-=nWidthSegment;
        if((Align&2)>0)
            PositionY-=nHeight>>1;
        else if((Align&32)>0)
            PositionY-=nHeight;

        Canvas.clipRect(PositionX, PositionY, PositionX + nWidthSegment, PositionY + nHeight);
        Canvas.drawBitmap(Image, PositionX-nPart*nWidthSegment, PositionY, null);
        Canvas.restore();
    }
    /**
     * Vertical counterpart of drawImagePartX: the frames are stacked top to bottom, nPart picks
     * one, and alignment uses one frame's height.
     */
    public static void drawImagePartY(Canvas Canvas,int PositionX,int PositionY,int Align,Bitmap Image,int nPart,int nCount)
    {
        int nWidth=Image.getWidth();
        int nHeight=Image.getHeight();
        int nHeightSegment= nHeight/nCount;
        Canvas.save();
        if((Align&1)>0)
            PositionX-=nWidth>>1;
        else if((Align&8)>0)
            PositionX-=nWidth;
        if((Align&2)>0)
            PositionY-=nHeightSegment>>1;
        else if((Align&32)>0)
            PositionY-=nHeightSegment;

        Canvas.clipRect(PositionX, PositionY, PositionX + nWidth, PositionY + nHeightSegment);
        Canvas.drawBitmap(Image, PositionX, PositionY-nPart*nHeightSegment, null);
        Canvas.restore();
    }
    /**
     * Fills the rectangle with the GradientColor entries as equal vertical bands, first entry at
     * the left, or at the right when bRevert is true.
     */
    public static final void fillRectWidthGradientDx(Canvas Canvas,int PositionX,int PositionY,int Width,int Height,int[] GradientColor,boolean bRevert)
    {
        Paint paint = new Paint();
        int n = GradientColor.length;
        for (int i = 0; i < n; i++) {
            paint.setColor(GradientColor[bRevert ? n - 1 - i : i]);
            // Band edges come from Width * i / n, so the bands split Width exactly and differ in
            // size by at most one pixel. Width 10 with 3 colors gives edges 0, 3, 6 and 10. An
            // empty array draws nothing.
            Canvas.drawRect(PositionX + Width * i / n, PositionY, PositionX + Width * (i + 1) / n, PositionY + Height, paint);
        }
    }
    /**
     * Repeats Image left to right from PositionX until Width is covered, with each tile clipped at
     * PositionX + Width. Width 250 with a 100-pixel image draws tiles at 0, 100 and 200, and the
     * last one shows only 50 columns. A zero or negative Width draws nothing.
     */
    public static void drawImagePerX(Canvas Canvas,int PositionX,int PositionY,Bitmap Image,int Width)
    {
        int nWidth=Image.getWidth();
        int nHeight=Image.getHeight();

        for(int x=0;x<Width;x+=nWidth){
            Canvas.save();
            Canvas.clipRect(PositionX+x, PositionY, PositionX + Width, PositionY + nHeight);
            Canvas.drawBitmap(Image, PositionX+x, PositionY, null);
            Canvas.restore();
        }
    }
    /**
     * Stretches Image to Width as a three-slice: its first nLeft columns go at the left end, its
     * last nRight columns at the right end, and the columns between them repeat across the middle.
     * The image must be wider than nLeft + nRight, because the middle loop advances by that
     * difference.
     */
    public static void drawImagePerX(Canvas Canvas,int PositionX,int PositionY,Bitmap Image,int Width,int nLeft,int nRight)
    {
        int nWidth=Image.getWidth();
        int nHeight=Image.getHeight();
        int nCenterWidth=nWidth-nLeft-nRight;
        // Vẽ phần bên trái
        Canvas.save();
        Canvas.clipRect(PositionX, PositionY, PositionX + nLeft, PositionY + nHeight);
        Canvas.drawBitmap(Image, PositionX, PositionY, null);
        Canvas.restore();
        // Vẽ phần bên phải
        Canvas.save();
        Canvas.clipRect(PositionX+Width-nRight, PositionY, PositionX + Width, PositionY + nHeight);
        // Placing the image so that its right edge meets PositionX + Width puts its last nRight
        // columns inside the clip.
        Canvas.drawBitmap(Image, PositionX+Width-nWidth, PositionY, null);
        Canvas.restore();
        //Vẽ phần ở giữa
        for(int x=nLeft;x<Width-nRight;x+=nCenterWidth){
            Canvas.save();
            Canvas.clipRect(PositionX+x, PositionY, PositionX + Width-nRight, PositionY + nHeight);
            Canvas.drawBitmap(Image, PositionX+x-nLeft, PositionY, null);
            Canvas.restore();
        }

    }
    /**
     * Vertical three-slice, like the second drawImagePerX: nTop rows at the top, nBottom rows at
     * the bottom, and the middle rows repeated between them down to Height. The image must be
     * taller than nTop + nBottom.
     */
    public static void drawImagePerY(Canvas Canvas,int PositionX,int PositionY,Bitmap Image,int Height,int nTop,int nBottom)
    {
        int nWidth=Image.getWidth();
        int nHeight=Image.getHeight();
        int nCenterHeight=nHeight-nTop-nBottom;
        // Vẽ phần phía trên
        Canvas.save();
        Canvas.clipRect(PositionX, PositionY, PositionX + nWidth, PositionY + nTop);
        Canvas.drawBitmap(Image, PositionX, PositionY, null);
        Canvas.restore();
        // Vẽ phần phía dưới
        Canvas.save();
        Canvas.clipRect(PositionX, PositionY+Height-nBottom, PositionX + nWidth, PositionY + Height);
        Canvas.drawBitmap(Image, PositionX, PositionY+Height-nHeight, null);
        Canvas.restore();
        // Vẽ phần ở giữa
        for(int y=nTop;y<Height-nBottom;y+=nCenterHeight){
            Canvas.save();
            Canvas.clipRect(PositionX, PositionY+y, PositionX + nWidth, PositionY + Height-nBottom);
            Canvas.drawBitmap(Image, PositionX, PositionY+y-nTop, null);
            Canvas.restore();
        }
    }
    /**
     * Inserts the separator every three digits from the right, e.g. 1234567 with ',' gives
     * "1,234,567"; stopping at i > 0, or i > 1 after a minus sign, avoids a leading separator.
     */
    public static String getDisplayAmount(long amount, char sperator)
    {
        StringBuffer displayAmount = new StringBuffer(String.valueOf(amount));
        // For a negative amount the minus sign shifts the digits: -1234 becomes "-1234", so i
        // starts at 2, the insert gives "-1,234", and i = -1 ends the loop.
        for(int i = displayAmount.length() - 3; i > (amount < 0 ? 1 : 0); i -= 3)
        { displayAmount.insert(i, sperator); }
        return displayAmount.toString();
    }
    /**
     * XORs each char's low 16 bits with key and 0x1d. Because XOR undoes itself, running the
     * result through again with the same key gives back msg.
     */
    public static String hashCodeStr(short key, String msg){
        String value = "";
        for(int i = 0; i < msg.length(); i++){
            short c = (short)msg.charAt(i);
            c = (short)(c ^ key ^ 0x1d) ;
            value += (char)c;
        }
        return value;
    }
    /**
     * True for an optional sign followed by digits that fit in a long; empty, null, letters and
     * overflow all make parseLong throw and give false.
     */
    public static boolean isNumber(String num){
        try{
            Long.parseLong(num);
            return true;
        }
        catch(Exception e){
            return false;
        }
    }
    /**
     * Accepts only 10 to 12 digits that start with 0 or 84. Numbers starting with 09 may have at
     * most 10 digits, 849 at most 11, 01 at most 11 and 841 at most 12. Other prefixes, such as
     * 08, pass at any allowed length. Example: "0912345678" is true and "09123456789" is false.
     */
    public static boolean isPhoneNumber(String mobile){
        if(mobile == null) return false;
        if(mobile.length() < 10  || mobile.length() > 12) return false;

        for(int i = 0; i < mobile.length(); i++){
            int v = mobile.charAt(i);
            if(v <= (int)'9' && v >= (int)'0'){
                continue;
            }
            else return false;
        }

        if(!mobile.startsWith("0", 0) && !mobile.startsWith("84", 0)) return false;

        if(mobile.startsWith("09", 0) && mobile.length() > 10) return false;
        if(mobile.startsWith("849", 0) && mobile.length() > 11) return false;

        if(mobile.startsWith("01", 0) && mobile.length() > 11) return false;
        if(mobile.startsWith("841", 0) && mobile.length() > 12) return false;
        return true;
    }
    /**
     * All four edges are inclusive, so a rect at x=10 with width 20 accepts mcX from 10 to 30.
     */
    public static boolean isPointInRect(int mcX,int mcY,int localControlX,int localControlY,int localControlWidth,int localControlHeight){
        boolean i=false;
        if(mcX>=localControlX){
            if(mcX<=localControlX+localControlWidth){
                if(mcY>=localControlY && mcY<=localControlY+localControlHeight){
                    i=true;
                }
            }
        }
        return i;
    }
    /**
     * Empty text counts as valid; otherwise the text must parse to a value from 0 to 99.
     * Non-numeric text prints its stack trace and gives false.
     */
    public static boolean isValidAge(String day){
        boolean mothExits=true;
        if (day.length()==0)
          mothExits=true ;
        else{
            try{
                int d = Integer.parseInt(day);
                if(d < 0 || d > 99) mothExits = false;
            } catch (Exception e){
                e.printStackTrace();
                mothExits = false;
            }
        }
        return mothExits;
    }
    /**
     * Valid when all three are empty or when each one parses as an int. No range is checked, and
     * one empty field with the others filled gives false.
     */
    public static boolean isValidDate(String day,String month, String year){
        boolean mothExits=true;
        if (day.length()==0&&month.length()==0&&year.length()==0)
             mothExits=true ;
         else{
            try{
                Integer.parseInt(day);
            } catch (Exception e){
                e.printStackTrace();
                mothExits=false;
            }
            try{
                Integer.parseInt(month);
            } catch(Exception e){
                mothExits=false;
            }
            try{
                Integer.parseInt(year); 
            } catch(Exception e){
                mothExits=false;
            }
         }
        return mothExits;
    }
    /**
     * Parses dd/mm/yyyy, such as "1/1/2000", into a Date, or null when rejected. Years must be
     * 1940-2030, and the day must exist in its month. Time-of-day fields keep the values of the
     * epoch instant in the default time zone.
     */
    public static Date parseDate(String strDate)
    {
        // Starting from the epoch instant fixes the fields that are not set below.
        Date date = new Date(0);
        Calendar cal = Calendar.getInstance();
        // Non-lenient means getTime throws for out-of-range fields, such as 31/2/2001 or a month
        // of 0, and the catch returns null instead.
        cal.setLenient(false);
        cal.setTime(date);
        //dd/mm/yyyy
        if (strDate == null || strDate.equals("") || strDate.equals("//"))  return null;
        //Loi date qua ngan hoac qua dai
        int strSize = strDate.length();
        // 8 to 10 chars covers "1/1/2000" through "01/01/2000".
        if (strSize < 8 || strSize > 10)return null;
        // Empty fields from doubled slashes still count toward the three parts, and they later
        // fail parseInt.
        String value[] = UtilsMe.stringSplit(strDate, "/");
        if (value.length != 3)return null;
        String year = value[2];
        String month = value[1];
        String day = value[0];
        try
        {
            int inyear = Integer.parseInt(year);
            if (inyear > 2030 || inyear < 1940)
                return null;
            int inday = Integer.parseInt(day);
            if (inday > 31)
                return null;
            int inmonth = Integer.parseInt(month) - 1;
            if (inmonth > 11)
                return null;

            cal.set(Calendar.MONTH, inmonth);
            cal.set(Calendar.DATE, inday);
            cal.set(Calendar.YEAR, inyear);
            return cal.getTime();
        }
        catch (Exception ex)
        {
            return null;
        }
    }
    /**
     * Each char of delim is a separator on its own. Adjacent separators give empty strings and a
     * trailing separator gives a final empty one, so "1//2000" splits into {"1", "", "2000"}. An
     * empty str gives an empty array.
     */
    public static String[] stringSplit(String str, String delim)
    {
        if (str.length() == 0)
            return new String[0];
        StringBuffer word = new StringBuffer();
        Vector vTmp = new Vector();
        char[] ch = str.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            if (delim.indexOf(ch[i]) != -1) {
                vTmp.addElement(word.toString());
                word.setLength(0);
            } else {
                word.append(ch[i]);
            }
        }
        vTmp.addElement(word.toString());
        String[] arr = new String[vTmp.size()];
        for (int i = 0; i < arr.length; i++)
            arr[i] = (String) vTmp.elementAt(i);
        return arr;
    }
    /**
     * Turns a timestamp into display text relative to now, reading both in GMT+7. A later current
     * year, or failing that a later current month, gives the date as d/m/yyyy. Otherwise the
     * result is a label counting days, hours or minutes ago, or a few-seconds label.
     */
    public static String getDate(long milisecond)
    {
        Date myDate = new Date(milisecond);
        Calendar calendar = Calendar.getInstance();   
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+7"));
        calendar.setTime( myDate );
        int nam = calendar.get(Calendar.YEAR);
        int thang = calendar.get(Calendar.MONTH);
        int ngay = calendar.get(Calendar.DATE);
        int gio = calendar.get(Calendar.HOUR_OF_DAY);
        int phut = calendar.get(Calendar.MINUTE);
        int giay = calendar.get(Calendar.SECOND);
        

        calendar.setTime(new Date(System.currentTimeMillis()));
        int namHT = calendar.get(Calendar.YEAR);
        int thangHT = calendar.get(Calendar.MONTH);
        int ngayHT = calendar.get(Calendar.DATE);
        int gioHT = calendar.get(Calendar.HOUR_OF_DAY);
        int phutHT = calendar.get(Calendar.MINUTE);
        int giayHT = calendar.get(Calendar.SECOND);
        if (namHT > nam)
        {
            return new String(""+ngay+"/"+(thang+1)+"/"+nam);
        }
        if (thangHT > thang)
        {
            return new String(""+ngay+"/"+(thang+1)+"/"+nam);
        }
        if (ngayHT > ngay)
        {
            return new String((ngayHT-ngay) + " ngày trước");
        }
        else
        if (gioHT > gio)
        {
            // A partial hour does not count: from 10:30, a current time of 12:45 gives 2 hours,
            // but 12:10 gives 1. The minutes branch applies the same rule using seconds.
            int minutes = (phutHT - phut);
            if (minutes > 0)
                return new String((gioHT-gio) + " giờ trước");
            else
            return new String((gioHT-gio-1) + " giờ trước");
        }
        else
        if (phutHT > phut)
        {
            int seconds = (giayHT - giay);
            if (seconds > 0)
                return new String((phutHT-phut) + " phút trước");
            else
                return new String((phutHT-phut-1) + " phút trước");
        }
        else
            return new String("Vài giây trước");
    }
    /**
     * Writes num as four big-endian bytes, highest first; 511 gives {0, 0, 1, -1}, which byteToInt
     * turns back into 511.
     */
    public static byte[] toByte(int num)
    {
        int mask = 0xff;
        byte[] mutilByte = {0,0,0,0};
        for(int i = 0; i < 4; i++)
        {  mutilByte[i] = (byte)((num >> ((3 - i) * 8)) & mask); }
        return mutilByte;
    }
}
