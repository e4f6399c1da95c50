package com.pelderia.pay.pa.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Common base of the SDK's own screens (login, pay, user centre, web pages, gift lists). The
 * subclasses use only the plain activity and fragment members.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
