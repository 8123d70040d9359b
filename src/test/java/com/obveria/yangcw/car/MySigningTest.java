package com.obveria.yangcw.car;

import static com.obveria.yangcw.TestSupport.confirm;
import static com.obveria.yangcw.TestSupport.start;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.MySigningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的签约: the user's franchise applications, a new one through the head's form, deleting. */
@RunWith(RobolectricTestRunner.class)
public class MySigningTest extends CarScreens {

	private static final int LIST = R.id.list_refresh_listview;

	@Test
	public void listsAppliesAndDeletes() throws Exception {
		TestSupport.login();
		MySigningActivity a = start(MySigningActivity.class);
		waitRows(a, LIST, 2);

		a.findViewById(R.id.window_head_right_textview).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.my_signing_form).getVisibility());
		((EditText) a.findViewById(R.id.my_signing_company)).setText("望京养车坊");
		((EditText) a.findViewById(R.id.my_signing_address)).setText("北京市朝阳区望京街9号");
		((EditText) a.findViewById(R.id.my_signing_contact)).setText("赵先生");
		((EditText) a.findViewById(R.id.my_signing_phone)).setText("13911112222");
		a.findViewById(R.id.my_signing_submit_btn).performClick();
		// Waiting for the third row paces the asynchronous submit and shows the list reloaded
		// before the server rows are read.
		waitRows(a, LIST, 3);
		assertEquals("望京养车坊", rows("signings", "1").get(0).getString("company"));
		assertEquals(View.GONE, a.findViewById(R.id.my_signing_form).getVisibility());

		longPress(a, LIST, 0);
		confirm();
		waitRows(a, LIST, 2);
		assertEquals(2, rows("signings", "1").size());
	}

}
