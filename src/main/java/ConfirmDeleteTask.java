/**
 * Uploads every contact for permanent storage. All records are marked selected, and a QueryRequest
 * announces the selected and unselected counts. On approval each selected record is sent in an
 * UploadContactRequest: listed records go with mode 0, and other selected records go with mode 1
 * and also have their names added to AppContext.uploadedNames. Failures are raised as
 * RuntimeExceptions coded "14", "15" or "16", and the selection flags are cleared again when the
 * task ends.
 */
final class ConfirmDeleteTask extends Thread
{
   private final MainCanvas2 owner;
   
   ConfirmDeleteTask(MainCanvas2 owner) { this.owner = owner; }
   
   public final void run()
   {
      // Selecting everything first makes updateCounts and the upload loop cover the whole list.
      for (int i = 0; i < AppContext.contacts.size(); i++)
      {
         ((ConfigRecord)AppContext.contacts.elementAt(i)).selected = true;
      }
      try
      {
         MainCanvas2.setScreenState(this.owner, 0);
         MainCanvas2.getProgressDialog(this.owner).drawDialogToBuffer(7, 8, "正在上传");
         MainCanvas2.getProgressDialog(this.owner).drawDialog(7, 8, "正在上传");
         // uploaded counts the uploads the server accepted, and that number is what the progress
         // message shows.
         int uploaded = 0;
         ConfigRecord.updateCounts();
         QueryRequest request;
         NetworkConnection.send(request = new QueryRequest(ConfigRecord.selectedCount, ConfigRecord.unselectedCount));
         PacketHeader2 responseHeader = NetworkConnection.receiveHeader();
         HeaderReader2 response;
         // A status of 0 approves the upload. Otherwise a status of 85 (readInt() reads the same
         // first int again) leads to the recharge prompt, and any other value is thrown as "16".
         if ((response = new HeaderReader2(NetworkConnection.receiveBytes(responseHeader.length - 12))).readInt() == 0)
         {
            MainCanvas2.setScreenState(this.owner, 22);
            for (int i = 0; i < AppContext.contacts.size(); i++)
            {
               // Cancel is checked before each record, so records before index i have been
               // handled. Selections are cleared and the flag is reset so a later run starts
               // uncancelled.
               if (MainCanvas2.isUploadAllCancelled(this.owner))
               {
                  MainCanvas2.setScreenState(this.owner, 25);
                  for (int j = 0; j < AppContext.contacts.size(); j++)
                  {
                     ((ConfigRecord)AppContext.contacts.elementAt(j)).selected = false;
                  }
                  MainCanvas2.getProgressDialog(this.owner).drawDialog(4, 1, "取消成功,成功上传" + i + "个联系人");
                  MainCanvas2.setUploadAllCancelled(this.owner, false);
                  return;
               }
               ConfigRecord contact;
               // isListed() selects mode 0. A selected record that is not listed is sent with mode
               // 1, and its name is added to uploadedNames after the server accepts it.
               if ((contact = (ConfigRecord)AppContext.contacts.elementAt(i)).selected && contact.isListed())
               {
                  NetworkConnection.send(new UploadContactRequest(contact, 0));
                  PacketHeader2 contactHeader = NetworkConnection.receiveHeader();
                  PacketHeaderPair reply;
                  if ((reply = new PacketHeaderPair(NetworkConnection.receiveBytes(contactHeader.length - 12))).getHead() != 0)
                  {
                     // The server's tail value is appended to the code, so the message reads "14"
                     // followed by that value.
                     throw new RuntimeException("14" + reply.getTail());
                  }
                  uploaded++;
                  MainCanvas2.getProgressDialog(this.owner).drawDialog(7, 2, "已上传" + uploaded + "个联系人");
               }
               else if (contact.selected)
               {
                  NetworkConnection.send(new UploadContactRequest(contact, 1));
                  PacketHeader2 contactHeader = NetworkConnection.receiveHeader();
                  PacketHeaderPair reply;
                  if ((reply = new PacketHeaderPair(NetworkConnection.receiveBytes(contactHeader.length - 12))).getHead() != 0)
                  {
                     throw new RuntimeException("15" + reply.getTail());
                  }
                  uploaded++;
                  AppContext.uploadedNames.addElement(((ConfigRecord)AppContext.contacts.elementAt(i)).name);
                  MainCanvas2.getProgressDialog(this.owner).drawDialog(7, 2, "已上传" + uploaded + "个联系人");
               }                
            }
            MainCanvas2.setScreenState(this.owner, 25);
            MainCanvas2.getProgressDialog(this.owner).drawTextDialog(4, 3, "永久存储成功!", "如果您的手机信息遗失或更换手机后可选择\"还原下载\"功能取回手机名片!");
         }
         else
         {
            if (response.readInt() == 85)
            {
               // Credit is insufficient
               MainCanvas2.setScreenState(this.owner, 25);
               MainCanvas2.getProgressDialog(this.owner).drawDialog(7, 1, "请充值"); 
            }
            else 
            {
               throw new RuntimeException("16");
            }
         }
      }
      catch (RuntimeException e) 
      {
         if ("2".equals(e.getMessage()))
         {
            // Connection timed out
            MainCanvas2.getProgressDialog(this.owner).drawDialog(5, 1, "连接超时,请重新登录"); 
            NetworkConnection.disconnect();
            MainCanvas2.setScreenState(this.owner, 25);
         }
         else if ("16".equals(e.getMessage()))
         {
            // Reported as a connection timeout
            MainCanvas2.getProgressDialog(this.owner).drawDialog(5, 1, "连接超时,请重新登录"); 
            NetworkConnection.disconnect();
            MainCanvas2.setScreenState(this.owner, 25);
         }
         else
         {
            // General error
            MainCanvas2.getProgressDialog(this.owner).drawDialog(5, 1, "永久储存失败"); 
            NetworkConnection.disconnect();
            MainCanvas2.setScreenState(this.owner, 25);
         }
      }
      catch (OutOfMemoryError e) 
      {
         // After an OutOfMemoryError only a garbage collection is requested, and no message is
         // shown.
         System.gc(); 
      }
      catch (Exception e) { }
      // Every catch falls through to here, so selections are cleared after success, after errors
      // and after an out-of-memory error alike; the cancel path clears them itself before
      // returning.
      for (int i = 0; i < AppContext.contacts.size(); i++)
      {
         ((ConfigRecord)AppContext.contacts.elementAt(i)).selected = false;
      }
   }
}
