/*
 * Shows a screen with no title bar whose Moremenu is filled with five fixed labels.
 * requestWindowFeature runs before setContentView, as Android requires, and initData is called
 * with that list and null as its second argument.
 */
package com.priratix.studyplan;

import android.os.Bundle;
import android.view.Window;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.Moremenu;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

public class StudyPlanActivity extends AutoLayoutActivity {

	ArrayList<String> menulist;
	Moremenu moremenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super .onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_studyplan);
		moremenu = (Moremenu)findViewById(R.id.moremenu);
		menulist = new ArrayList<>();
		menulist.add("我是ss一");
		menulist.add("我是s一");
		menulist.add("我是一");
		menulist.add("我是一撒娇大家");
		menulist.add("我是一撒");
		moremenu.initData(menulist, null);

	}

}
