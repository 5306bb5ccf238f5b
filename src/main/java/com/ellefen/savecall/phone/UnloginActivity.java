package com.ellefen.savecall.phone;

/** Base of the screens shown before sign-in. */
public class UnloginActivity extends CommonActivity {
}
