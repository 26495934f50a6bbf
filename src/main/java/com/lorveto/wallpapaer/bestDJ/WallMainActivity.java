/*
 * Shows the main layout and, when button1 is tapped, puts a fixed message in textv; both views are
 * looked up once in onCreate and kept in fields for the click listener.
 */
package com.lorveto.wallpapaer.bestDJ;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class WallMainActivity extends Activity {
	public TextView tv;
	private Button mBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mBtn = (Button) findViewById(R.id.button1);
		tv = (TextView) findViewById(R.id.textv);
		mBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tv.setText("My god, it works!");
			}

		});

	}
}
