/**
 * Fetches contact statistics before leaving the main menu. It sends one request, and when
 * getStatus() is 0 it stores the reply's info as AppContext.statistics, releases the menu canvas images
 * and shows a new MainCanvas2 at screen 2. A nonzero value, or an exception that is not a
 * RuntimeException, shows the failure message in state 6. A RuntimeException is treated as a
 * timeout: the task disconnects, sets state 4 and puts the guest items back in the menu list.
 */
final class LoadTaskAlt implements Runnable
{
   private final MainCanvas owner;
   
   LoadTaskAlt(MainCanvas owner) { this.owner = owner; }
   
   public final void run()
   {
      try
      {
         MainCanvas.setState(this.owner, 0);
         MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(7, 8, "正在下载联系人数据统计");
         MainCanvas.getMessageDialog(this.owner).drawDialog(7, 8, "正在下载联系人数据统计");
         NetworkConnection.send(new HandshakePacket());
         PacketHeader2 responseHeader = NetworkConnection.receiveHeader();
         RecordHeader handshakeResponse = new RecordHeader(NetworkConnection.receiveBytes(responseHeader.length - 12));
         if (handshakeResponse.getStatus() != 0)
         {
            MainCanvas.getMessageDialog(this.owner).drawDialog(7, 1, "下载联系人数据统计失败");
            MainCanvas.setState(this.owner, 6);
            return;
         }
         AppContext.statistics = handshakeResponse.info;
         MainCanvas.release(this.owner);
         new MainCanvas2().showScreen(2);
      }
      catch (RuntimeException e)
      { 
         // This catch has to come before catch (Exception), which would otherwise take the runtime
         // exceptions as well.
         MainCanvas.setState(this.owner, 0);
         MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(5, 1, "连接超时,请重新登录");
         MainCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "连接超时,请重新登录");
         NetworkConnection.disconnect(); 
         MainCanvas.setState(this.owner, 4);
         MainCanvas.getMenuList(this.owner).setItems(MainCanvas.getGuestMenuItems(this.owner));	
         
      }
      catch (Exception e) 
      { 
         MainCanvas.getMessageDialog(this.owner).drawDialog(7, 1, "下载联系人数据统计失败"); 
         NetworkConnection.disconnect();
         MainCanvas.setState(this.owner, 6);
         return;
      }
   }
}
