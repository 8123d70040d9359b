/*
 * Confirms a refund: it holds the record passed in "entity" and, on button press, reopens
 * MyGroupDetailActivity with that same record, whose status the detail screen set to "4".
 */
package com.obveria.yangcw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obveria.yangcw.R;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.MyGroupEntity;

public class MyGroupRefundActivity extends BaseActivity {

	private Button my_refund_btn;
	private String id;
	private MyGroupEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygroup_refund);
		my_refund_btn = (Button) findViewById(R.id.my_refund_btn);
		entity = (MyGroupEntity) getIntent().getExtras().getSerializable("entity");
		bindExit();
		setHeadName(R.string.apply_success);

		my_refund_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyGroupRefundActivity.this,
						MyGroupDetailActivity.class);
				intent.putExtra("entity", entity);
				startActivity(intent);
				// This screen is closed so that Back from the reopened detail screen does not
				// return here.
				finish();
			}
		});
	}
}
