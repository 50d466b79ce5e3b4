/*
 * Declares an empty Fragment subclass with no views, state or behavior.
 */
package com.example.weblibrary.Activity;

import androidx.fragment.app.Fragment;

public class KFChatFragment extends Fragment {

}
