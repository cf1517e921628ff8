/*
 * Checks the team screen built from invitation chains made with invitee. MyFriendActivity shows
 * the member count, the reward total and rows by level. A member's row opens that member's team,
 * where the superior's row opens EarningDetailActivity with the rewards earned from that member's
 * team.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velriria.bishang.ui.me.EarningDetailActivity;
import com.velriria.bishang.ui.me.MyFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TeamTest extends MeJobsBase {

    /** My team lists invitees by level; a member's team shows me as superior, with my rewards. */
    @Test
    public void myTeamListsInviteesAndTheSuperiorsRewards() {
        String me = signedInUser();
        String friend = invitee(me);
        String friendOfFriend = invitee(friend);
        String publisher = newUser(newPhone());
        // Only the second-level invitee completes a paid task; the screen is then expected to show
        // two members and 0.07 as my total.
        earn(friendOfFriend, publisher, newTask(publisher, "关注公众号"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 4 of MainActivity holds the wodehaoyou entry.
        main.setCurrent(4);
        click(main.findViewById(R.id.wodehaoyou));
        MyFriendActivity team = open(MyFriendActivity.class);
        waitFor(() -> "2人".equals(text(team, R.id.personTv)));
        assertEquals("0.07元", text(team, R.id.moneyTv));
        assertTrue(shows(team.findViewById(R.id.headerLayout), "无上级"));
        RecyclerView list = team.findViewById(R.id.recyclerView);
        assertTrue(shows(row(list, 0), "一级"));
        assertTrue(shows(row(list, 1), "二级"));

        // Tapping the first-level row opens that friend's team, where only friendOfFriend is
        // counted and the header shows me as superior under my user_info username.
        click(row(list, 0).findViewById(R.id.uniteView));
        MyFriendActivity friendsTeam = open(MyFriendActivity.class);
        waitFor(() -> "1人".equals(text(friendsTeam, R.id.personTv)));
        View superior = friendsTeam.findViewById(R.id.headerLayout).findViewById(R.id.uniteView);
        String myName = post("user/user_info", "user_id", me).getAsJsonObject("data").get("username").getAsString();
        assertTrue(shows(superior, myName));

        click(superior);
        EarningDetailActivity rewards = open(EarningDetailActivity.class);
        RecyclerView rows = rewards.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(shows(row(rows, 0), "获取0.07元"));
    }

    /** A row of the third level opens nothing, also when it reuses the row of a first-level member. */
    @Test
    public void thirdLevelRowOpensNoTeam() {
        String me = signedInUser();
        invitee(invitee(invitee(me)));
        MyFriendActivity.open(me);
        MyFriendActivity team = open(MyFriendActivity.class);
        waitFor(() -> "3人".equals(text(team, R.id.personTv)));
        RecyclerView list = team.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder first = list.findContainingViewHolder(row(list, 0));
        // Rebinding the first row's holder to position 2 makes a reused holder show a third-level
        // member, so the click is tested against the latest binding and not the holder's first
        // one.
        list.getAdapter().bindViewHolder(first, 2);
        assertTrue(shows(first.itemView, "三级"));
        click(first.itemView.findViewById(R.id.uniteView));
        // A null from next() means the tap started no activity.
        assertNull(next());
    }
}
