// Stand-in for Fragmentation (not served): the base activity of its fragment stack, which the app
// uses as a plain AppCompatActivity.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
