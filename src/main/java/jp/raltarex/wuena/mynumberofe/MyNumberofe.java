/*
 * Draws a fixed-size panel centred in the view that shows (1+1/n)^n approaching e, with a scaled
 * picture and captions. Each touch steps flag through 0, 1, 2 and back to 0. At 1, onDraw advances
 * n and calls invalidate so the view keeps redrawing itself; at 2, counting halts; at 0, n and the
 * results are cleared. onDraw recomputes the product from scratch on every pass and scales the
 * picture from the density that MainActivity stores in its static field.
 */
package jp.raltarex.wuena.mynumberofe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class MyNumberofe extends View {

    /**
     * The n in (1+1/n)^n; a long, so it can keep rising through many frames.
     */
    long n;//カウンター
    int count;
    double k;
    double s;
    double tte;
    private Bitmap bitmap1 = null;//画像表示
    /**
     * 0 means reset or idle, 1 means counting automatically, and 2 means stopped; only
     * onTouchEvent changes it.
     */
    int flag=0;

    public MyNumberofe(Context context) {
        super(context);
        init(context);
    }

    public MyNumberofe(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyNumberofe(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    //一度だけの動作をする
    private void init(Context context) {

        //画像を表示するためのbitmapを用意
        bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.euler);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);//背景色

        //描画
        Paint paint = new Paint();

        paint.setColor(Color.BLUE);//線の色
        paint.setAlpha(50);//カラーアルファ
        // Every position is offset from the view centre minus (240, 343), so the panel spans
        // 10..470 across and 10..675 down from that origin; a 1080x1920 view puts its top-left at
        // (310, 627).
        canvas.drawRect(getWidth() / 2 - 240 + 10, getHeight() / 2 - 343 + 10, getWidth() / 2 - 240 + 470, getHeight() / 2 - 343 + 675, paint);//背景

        paint.setAlpha(10000);//カラーアルファ
        paint.setColor(Color.BLUE);//線の色
        //外枠（太さ3ピクセル）
        for (int i = 0; i < 3; i++) {
            // Each pass draws the four edges inset by i pixels, so three passes give a border
            // three pixels thick.
            canvas.drawLine(getWidth() / 2 - 240 + 10 + i, getHeight() / 2 - 343 + 10 + i, getWidth() / 2 - 240 + 10 + i, getHeight() / 2 - 343 + 675 - i, paint);//左
            canvas.drawLine(getWidth() / 2 - 240 + 10 + i, getHeight() / 2 - 343 + 675 - i, getWidth() / 2 - 240 + 470 - i, getHeight() / 2 - 343 + 675 - i, paint);//下
            canvas.drawLine(getWidth() / 2 - 240 + 470 - i, getHeight() / 2 - 343 + 675 - i, getWidth() / 2 - 240 + 470 - i, getHeight() / 2 - 343 + 10 + i, paint);//右
            canvas.drawLine(getWidth() / 2 - 240 + 470 - i, getHeight() / 2 - 343 + 10 + i, getWidth() / 2 - 240 + 10 + i, getHeight() / 2 - 343 + 10 + i, paint);//上
        }

        //dpiを使って拡大縮小
        float scaleWidth2 =1;
        float scaleHeight2 =1;

        if(MainActivity.ritsu!=0){
            // Float division, so 448 dpi gives 0.5 and 224 dpi leaves the picture at its decoded
            // size.
            scaleWidth2=(float) 224/MainActivity.ritsu ;
            scaleHeight2=(float) 224/MainActivity.ritsu ;
        }
        Matrix matrix1 = new Matrix();
        matrix1.postScale(scaleWidth2, scaleHeight2);
        // A scaled copy is made from the decoded bitmap on each draw, so bitmap1 itself is never
        // altered.
        Bitmap resizedBitmap2 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix1, true);
        if (resizedBitmap2 != null){
            canvas.drawBitmap(resizedBitmap2, getWidth() / 2 - 240 + 220 - 20-20-15, getHeight() / 2 - 343 + 170-20-20, paint);
        }

        //文字（オイラー数）
        paint.setAlpha(10000);//カラーアルファ
        paint.setColor(Color.BLUE);//線の色
        paint.setTextSize(30);//字サイズ
        canvas.drawText("【オイラー数ｅ】", getWidth() / 2 - 240 + 150-30+6, getHeight() / 2 - 343 + 120-20-20, paint);

        paint.setTextSize(20);//字サイズ
        canvas.drawText("（自然対数の底ｅ）", getWidth() / 2 - 240 + 150+6, getHeight() / 2 - 343 + 150-20-20, paint);

        //文字：作者
        paint.setColor(Color.BLUE);//線の色
        paint.setTextSize(19);//字サイズ
        canvas.drawText("Copyright(C) Y.Tanaka 2019.11.10", getWidth() / 2 - 240 + 100, getHeight() / 2 - 343 + 600, paint);

        //文字：指定整数
        if (flag == 1 || n == 0) {
            n = n + 1;
        }

        //(1+1/n)^n を計算
        s = 1;
        // n rises by one a frame only while flag is 1, and from 0 to 1 on the first frame and after
        // a reset, so the first frame shows n=1, s=2.0 and a stopped n holds through any redraw.
        // This loop runs n times per frame.
        for (count = 1; count <= n; count++) {
            // k is the same on every pass; for n=2 it is 1.5 and the loop yields 2.25, and for n=3
            // it yields about 2.370.
            k = (double)1/n+1;//int→double
            s = s * k;
        }
        // Only tte is printed, on the line marked with the equals sign below.
        tte=s;


        //文字（数式）
        paint.setColor(Color.BLACK);//線の色
        paint.setTextSize(23);//字サイズ
        canvas.drawText("ｎ＝ " + n + " のとき", getWidth() / 2 - 240 + 60, getHeight() / 2 - 343 + 250+20+20+20, paint);
        canvas.drawText("オイラー数ｅ", getWidth() / 2 - 240 + 60, getHeight() / 2 - 343 + 300+20+10+20, paint);
        canvas.drawText("＝ ｌｉｍ （ １ ＋ １／ｎ）", getWidth() / 2 - 240 + 130, getHeight() / 2 - 343 + 340+20+20, paint);
        canvas.drawText("n", getWidth() / 2 - 240 + 405, getHeight() / 2 - 343 + 330+20+20, paint);
        canvas.drawText("ｎ→∞ ", getWidth() / 2 - 240 + 160, getHeight() / 2 - 343 + 360+20+20, paint);

        paint.setColor(Color.BLUE);//線の色
        canvas.drawText("＝ " + tte, getWidth() / 2 - 240 + 130, getHeight() / 2 - 343 + 400+20-10+20, paint);

        //注意
        paint.setColor(Color.BLACK);//線の色
        paint.setTextSize(18);//字サイズ
        canvas.drawText("※ 画面をタッチすると自動になります。", getWidth() / 2 - 240 + 50, getHeight() / 2 - 343 + 470, paint);
        canvas.drawText("※ 画面をタッチすると自動が止まります。", getWidth() / 2 - 240 + 50, getHeight() / 2 - 343 + 500, paint);
        canvas.drawText("※ 更に画面をタッチすると初期化されます。", getWidth() / 2 - 240 + 50, getHeight() / 2 - 343 + 530, paint);
        canvas.drawText("※ 画面が暗くなったらタイトルバーをタッチ！", getWidth() / 2 - 240 + 50, getHeight() / 2 - 343 + 560, paint);

        //実行ループ
        if (flag == 1) {
            this.invalidate();//再表示
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
        flag++;
        // The remainder keeps flag in the range 0 to 2, so a touch on a stopped view resets it.
        flag %= 3;//0~2

        if (flag == 0) {
            // With n at 0, the next onDraw raises it to 1 through its n == 0 branch, so the
            // display restarts at n=1.
            n = 0;//初期化
            s = 1;
            tte=0.0;
            k = 0.0;
        }
        this.invalidate();//再表示
        // Returning false means Android sends this view no further events from the same gesture,
        // so each touch-down advances flag only once.
        return false;
    }
}
