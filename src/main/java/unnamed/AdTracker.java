/*
 * Reports navigation events as path strings to a Tracker and keeps a boolean pending flag. Each
 * log method first checks Permissions.canNavigate for the given user. If that fails, nothing is
 * reported. If it passes, the method builds a path from a fixed prefix plus the ids and flags it
 * was given, and passes the path to Reporter.open. The pending flag starts false, markAvailable
 * sets it and reset clears it, always through update with a null first argument.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import androidx.navigation.NavController;

import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import androidx.compose.runtime.MutableState;

public final class AdTracker {

  public final NavController tracker;
  public final UserSessionManager userState;
  public final MutableState pending;

  public AdTracker(NavController tracker, Context context, CoroutineScope scope, UserSessionManager userState) {
    this.tracker = tracker;
    this.userState = userState;
    this.pending = PointerChangeUtils.createState(false);
  }

  public final void reset() {
    pending.update(null, false);
  }

  public final void logUserBlogComments(boolean enabled, String blogOwnerId, NavBackStackEntry user) {
    if (Permissions.canNavigate(user)) {
      // The boolean is written as a trailing "/1" or "/0"; for example, enabled true with owner
      // "42" gives "userBlogComments/42/1".
      String path = "userBlogComments/" + blogOwnerId + (enabled ? "/1" : "/0");
      Reporter.open(tracker, path);
    }
  }

  public final void logBlogEdit(boolean flag, String major, NavBackStackEntry user, Blog blog) {
    if (Permissions.canNavigate(user)) {
      // A null major is replaced by "0". The flag is written as "1" or "0", and the blog's id is
      // appended last.
      String taskId = major == null ? "0" : major;
      String path = HashUtils.join("blogEdit/", flag ? "1" : "0", "/", taskId, "/").append(blog.id).toString();
      Reporter.open(tracker, path);
    }
  }

  public final void logChat(String chatId, NavBackStackEntry user) {
    if (Permissions.canNavigate(user)) {
      String path = "chat/".concat(chatId);
      Reporter.open(tracker, path);
    }
  }

  public final void logZalnoTra(String userId, NavBackStackEntry user) {
    if (Permissions.canNavigate(user)) {
      String path = "zalnoTra/".concat(userId);
      Reporter.open(tracker, path);
    }
  }

  public final void logGroupDetail(String groupId, NavBackStackEntry user) {
    if (Permissions.canNavigate(user)) {
      String path = "groupDetail/".concat(groupId);
      Reporter.open(tracker, path);
    }
  }

  public final void logGroupMembers(String groupId, boolean isOwner, NavBackStackEntry user, String mode) {
    if (Permissions.canNavigate(user)) {
      // isOwner is passed to PathStrings.build as the int 1 or 0, and mode is appended after that
      // call returns.
      String path = PathStrings.build(isOwner ? 1 : 0, "groupMembers/", groupId, "?isOwner=", "&mode=").append(mode).toString();
      Reporter.open(tracker, path);
    }
  }

  public final void logPicturesBrowser(NavBackStackEntry user) {
    if (Permissions.canNavigate(user)) {
      Reporter.open(tracker, "picturesBrowser");
    }
  }

  public final void logLogin(NavBackStackEntry user) {
    if (Permissions.canNavigate(user)) {
      Reporter.open(tracker, "login");
    }
  }

  public final void logUserAlbum(String userId, NavBackStackEntry user) {
    if (Permissions.canNavigate(user)) {
      String path = "userAlbum/".concat(userId);
      Reporter.open(tracker, path);
    }
  }

  public final void logUserAlbumPictures(String userId, String transactionId, NavBackStackEntry user, String type) {
    if (Permissions.canNavigate(user)) {
      String path = HashUtils.join("userAlbumPictures/", userId, "/", transactionId, "?albumPicturesMode=").append(type).toString();
      Reporter.open(tracker, path);
    }
  }

  public final void logUserBlog(String blogId, String userId, NavBackStackEntry user) {
    if (Permissions.canNavigate(user)) {
      String path = "userBlog/" + blogId + "/" + userId;
      Reporter.open(tracker, path);
    }
  }

  public final void logUserDetail(String contactId, NavBackStackEntry user) {
    if (Permissions.canNavigate(user)) {
      String path = "userDetail/".concat(contactId);
      Reporter.open(tracker, path);
    }
  }

  public final void logUserMoment(String blogOwnerId, String momentId, NavBackStackEntry user) {
    if (Permissions.canNavigate(user)) {
      String path = "userMoment/" + blogOwnerId + "/" + momentId;
      Reporter.open(tracker, path);
    }
  }

  /**
   * Returns true and sets pending only when the session store is active and the signed-in user is
   * absent or not verified. An inactive store or a verified user returns false and leaves pending
   * unchanged.
   */
  public final boolean markAvailable() {
    if (!userState.store.isActive()) {
      return false;
    }
    // The auth value is cast to AppUser, so a non-null value of any other type throws
    // ClassCastException.
    AppUser authUser = (AppUser) userState.authState.value;
    if (authUser != null && authUser.isVerified()) {
      return false;
    }
    pending.update(null, true);
    return true;
  }
}
