package com.pelderia.pay.pa.activity;

import static com.pelderia.pay.pa.activity.UserCentreSteps.login;
import static com.pelderia.pay.pa.activity.UserCentreSteps.openUserCentre;
import static com.pelderia.pay.pa.activity.UserCentreSteps.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.pelderia.pay.R;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.testing.SdkTestBase;
import com.pelderia.pay.widget.photoviewer.ImagePagerActivity;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The activity centre: the user centre's forum tab, as a user logged in on the SDK's login screen uses it. */
public class ActivityCentreTest extends SdkTestBase {

    @Test
    public void forumTabListsPagesPraisesShowsPicturesAndPlaysVideo() {
        // More posts than a page (10) holds: the seeded picture and video posts come on page 2.
        for (int i = 1; i <= 10; i++) {
            backend.addPost(backend.forumId, 0, "运营", "活动" + i, "活动内容" + i);
        }
        MGMainActivity centre = openUserCentre(login(backend, "forum"));
        row((ViewGroup) centre.findViewById(R.id.mgMainTabBar), R.id.tabName, "活动").performClick();
        View tab = centre.getCurrentFragment().getView();
        ListView list = tab.findViewById(R.id.papa_listView);
        row(list, R.id.postText, "活动10");

        // Praise the first post: the server counts it and the row shows the new count.
        BackendServer.Post first = backend.posts.get(backend.posts.size() - 1);
        list.setSelection(0);
        row(list, R.id.postPraiseLayout, null).findViewById(R.id.postPraiseLayout).performClick();
        await("praised", () -> first.praisedBy.size() == 1);
        row(list, R.id.postPraiseCount, "赞 1");

        // At the end of the list the next page is asked for and shown.
        BackendServer.Post pictures = backend.posts.get(1);
        await("page 2", () -> {
            list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
            return "2".equals(backend.lastRequest("/forum/forum/plate2").param("page"));
        });
        row(list, R.id.postImage1, null).findViewById(R.id.postImage1).performClick();
        Intent large = awaitStarted(ImagePagerActivity.class);
        assertArrayEquals(new String[]{backend.root() + pictures.pictures.get(0), backend.root() + pictures.pictures.get(1)},
                large.getStringArrayExtra("image_urls"));
        assertEquals(0, large.getIntExtra("image_index", -1));

        // The video plays in the list, in a player laid over its row.
        BackendServer.Post video = backend.posts.get(2);
        View row = row(list, R.id.postVideoPlay, null);
        row.findViewById(R.id.postVideoPlay).performClick();
        View container = tab.findViewById(R.id.videoContainer);
        ShadowVideoView player = shadowOf((VideoView) tab.findViewById(R.id.video));
        await("player", () -> container.isShown() && (backend.root() + video.videoUrl).equals(player.getVideoPath()));
        assertEquals(row.getTop(), container.getTranslationY(), 0.5f);
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // Logged out (as the account page does it), a praise asks for the login and leaves the count as it was.
        AccountUtil.getInstance(centre).accountLoginOut(centre);
        row(list, R.id.postPraiseCount, "赞 1").findViewById(R.id.postPraiseLayout).performClick();
        await("login message", () -> "尚未登录，请先登录！".equals(ShadowToast.getTextOfLatestToast()));
        row(list, R.id.postPraiseCount, "赞 1");
    }
}
