/**
 * Fetches contact statistics before leaving the main menu. It sends one request, and when
 * getMagic() is 0 it stores the reply's info as AppState.formData, releases the menu canvas images
 * and shows a new MainCanvas2 at screen 2. A nonzero value, or an exception that is not a
 * RuntimeException, shows the failure message in state 6. A RuntimeException is treated as a
 * timeout: the task disconnects, sets state 4 and puts the guest items back in the menu list.
 */
final class LoadTaskAlt implements Runnable
{
   private final MainMenuCanvas owner;
   
   LoadTaskAlt(MainMenuCanvas owner) { this.owner = owner; }
   
   public final void run()
   {
      try
      {
         MainMenuCanvas.setMenuState(this.owner, 0);
         MainMenuCanvas.getLoadingBar(this.owner).prepareMessage(7, 8, "正在下载联系人数据统计");
         MainMenuCanvas.getLoadingBar(this.owner).showMessage(7, 8, "正在下载联系人数据统计");
         HandshakePacket handshakeRequest;
         NetClient.send(handshakeRequest = new HandshakePacket());
         PacketHeader2 responseHeader = NetClient.receiveHeader();
         RecordHeader handshakeResponse;
         if ((handshakeResponse = new RecordHeader(NetClient.receiveBytes(responseHeader.length - 12))).getMagic() != 0)
         {
            MainMenuCanvas.getLoadingBar(this.owner).showMessage(7, 1, "下载联系人数据统计失败");
            MainMenuCanvas.setMenuState(this.owner, 6);
            return;
         }
         AppState.formData = handshakeResponse.info;
         MainMenuCanvas.releaseImagesOf(this.owner);
         new MainCanvas2().showScreen(2);
      }
      catch (RuntimeException e)
      { 
         // This catch has to come before catch (Exception), which would otherwise take the runtime
         // exceptions as well.
         MainMenuCanvas.setMenuState(this.owner, 0);
         MainMenuCanvas.getLoadingBar(this.owner).prepareMessage(5, 1, "连接超时,请重新登录");
         MainMenuCanvas.getLoadingBar(this.owner).showMessage(5, 1, "连接超时,请重新登录");
         NetClient.disconnect(); 
         MainMenuCanvas.setMenuState(this.owner, 4);
         MainMenuCanvas.getMenuList(this.owner).setItems(MainMenuCanvas.getGuestMenuItems(this.owner));	
         
      }
      catch (Exception e) 
      { 
         MainMenuCanvas.getLoadingBar(this.owner).showMessage(7, 1, "下载联系人数据统计失败"); 
         NetClient.disconnect();
         MainMenuCanvas.setMenuState(this.owner, 6);
         return;
      }
   }
}
