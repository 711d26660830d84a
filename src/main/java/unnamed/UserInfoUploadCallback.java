package unnamed;

import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.crashreport.biz.a;
import com.tencent.bugly.proguard.t;
import com.tencent.bugly.proguard.x;

import java.util.Iterator;
import java.util.List;

public final class UserInfoUploadCallback
  implements t
{
  public a userInfoManager;
  public List userInfos;

  public UserInfoUploadCallback(a userInfoManager, List userInfos)
  {
    this.userInfoManager = userInfoManager;
    this.userInfos = userInfos;
  }

  @Override
  public final void a(boolean success)
  {
    // On failure nothing is updated, and the beans keep their previous values.
    if (success)
    {
      x.c("[UserInfo] Successfully uploaded user info.");
      // The time is taken once, so every bean in the batch gets the same timestamp.
      long now = System.currentTimeMillis();
      Iterator iterator = this.userInfos.iterator();
      while (iterator.hasNext())
      {
        UserInfoBean userInfoBean = (UserInfoBean)iterator.next();
        userInfoBean.f = now;
        a.a(this.userInfoManager, userInfoBean, true);
      }
    }
  }
}
