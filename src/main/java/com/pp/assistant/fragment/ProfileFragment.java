package com.pp.assistant.fragment;

/**
 * The apps recommended for the user's profile (default fragment 23), opened from an ad of type 20
 * and from the first character entry, where the others open RecommendFragment; the code names no
 * request of its own for it, so it asks for the recommended batch as RecommendFragment does.
 */
public class ProfileFragment extends RecommendFragment {

    @Override
    public CharSequence getCurrPageName() {
        return "profile_recommend";
    }
}
