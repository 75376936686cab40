package live.paper.app.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 设置动态壁纸的透明中转页的基类（主题在清单里给透明主题）
 */
public class BaseWallpaperActivity extends AppCompatActivity {
}
