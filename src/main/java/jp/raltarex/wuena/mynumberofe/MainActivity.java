/*
 * Sets the screen layout and stores the default display's density in dots per inch in a static
 * field, which the drawing view reads to scale its picture.
 */
package jp.raltarex.wuena.mynumberofe;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Stays 0 until onCreate runs; the view then falls back to a scale of 1.
     */
    static int ritsu;//画面のdpi（画像の拡大縮小に使う）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //画面のdpiを取得
        WindowManager w1=getWindowManager();
        Display d1=w1.getDefaultDisplay();
        DisplayMetrics m = new DisplayMetrics();
        d1.getMetrics(m);
        String textg1="densityDpi（ドット数／インチ）："+String.valueOf(m.densityDpi)+"\n";
        ritsu=m.densityDpi;
    }
}
