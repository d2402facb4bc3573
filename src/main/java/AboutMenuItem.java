import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

final class AboutMenuItem extends MenuItem2
{
  private final MainCanvas owner;

  AboutMenuItem(MainCanvas owner, String label)
  {
    super(label);
    this.owner = owner;
  }

  public final void execute()
  {
    MainCanvas.setState(this.owner, 0);
    AppContext.currentScreen = this.owner;
    Command c = new Command("确认", Command.OK, 1);
    ExitCommandListener ecl = new ExitCommandListener(this, c);
    Form aboutForm = new Form("关于");
    aboutForm.append("官方网站 http://contacts.example 全球客户服务电话+86 400-000-0000  @2001-2009 电脑版本 v1.0 手机版本 v1.0.02   contacts.example示例及标志为示例公司注册商标  示例-通讯录永久储存  产品全部研发组织  示例网络科技有限公司 版权所有");
    aboutForm.addCommand(c);
    aboutForm.setCommandListener(ecl);
    AppContext.display.setCurrent(aboutForm);
  }

  static MainCanvas ownerOf(AboutMenuItem item)
  {
    return item.owner;
  }
}
