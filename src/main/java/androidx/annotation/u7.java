package androidx.annotation;

import androidx.appcompat.app.AppCompatActivity;

/**
 * AppCompatActivity under the name the help screen extends.
 */
public class u7 extends AppCompatActivity {
}
