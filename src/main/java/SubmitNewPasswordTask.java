/**
 * Downloads contact records from the server one by one and merges them into the local
 * ContactStore. The first exchange yields one of three results: a nonzero getLength() (the charge
 * message), zero records, or a record count in response.length. Each loop pass then sends one
 * request, parses one ContactResponse, and either updates the stored record with the same name or
 * adds a new one. It also adds the record's phone value to AppState.groupNames. On cancel, on
 * completion and on error, the in-memory contacts and groupNames are reloaded from ContactStore.
 */
final class SubmitNewPasswordTask implements Runnable
{
   private final MainCanvas2 owner;
   
   SubmitNewPasswordTask(MainCanvas2 owner) { this.owner = owner; }
   
   public final void run()
   {
      try
      {
         MainCanvas2.setScreenState(this.owner, 0); 
         PacketHeaderBuilder request;
         NetClient.send(request = new PacketHeaderBuilder()); 
         PacketHeader2 responseHeader = NetClient.receiveHeader();
         HeaderReader response;
         // Every reply body is read as the header's declared length minus 12; all the exchanges
         // below follow the same pattern.
         if ((response = new HeaderReader(NetClient.receiveBytes(responseHeader.length - 12))).getLength() != 0)
         {
            MainCanvas2.getProgressDialog(this.owner).showMessage(7, 1, "您的费用不足,请充值!");
            MainCanvas2.setScreenState(this.owner, 11); 
            return;
         }
         else if ((response.getLength() == 0) && (response.length == 0))
         {
            MainCanvas2.getProgressDialog(this.owner).showMessage(7, 1, "无下载内容");
            MainCanvas2.setScreenState(this.owner, 11); 
            return;
         }
         else
         {
            MainCanvas2.getProgressDialog(this.owner).showMessage(7, 2, "正在下载");
            MainCanvas2.setScreenState(this.owner, 20);
         }
         // response.length is the number of records to fetch, and each pass costs one request and
         // one reply, so 3 records mean 3 round trips after the first exchange.
         for (int i = 0; i < response.length; i++)
         {
            // The cancel flag is checked before each request, so i is the number of records
            // already merged. The store is reloaded because the loop wrote records to it directly.
            if (MainCanvas2.isContactsCancelled(this.owner))
            {
               MainCanvas2.setScreenState(this.owner, 0);
               AppState.contacts = ContactStore.loadRecords();
               AppState.groupNames = ContactStore.getKeywords();
               MainCanvas2.getProgressDialog(this.owner).showMessage(4, 1, "取消成功,已下载" + i + "个联系人");
               MainCanvas2.setScreenState(this.owner, 13);
               return;
            }
            StatusPacketBuilder phonebookRequest;
            NetClient.send(phonebookRequest = new StatusPacketBuilder());
            PacketHeader2 phonebookResponseHeader = NetClient.receiveHeader();
            ContactResponse phonebookResponse = new ContactResponse(NetClient.receiveBytes(phonebookResponseHeader.length - 12));
            // With no local contacts every record is added; otherwise the local list is scanned
            // for an exact name match.
            if (AppState.contacts.size() != 0)
            {
               for (int j = 0; j < AppState.contacts.size(); j++)
               {
                  if (phonebookResponse.record.name.equals(((ConfigRecord)AppState.contacts.elementAt(j)).name))
                  {
                     // On a name match the downloaded fields replace the stored ones, but the
                     // local record's version value is kept.
                     phonebookResponse.record.version = ((ConfigRecord)AppState.contacts.elementAt(j)).version;
                     ContactStore.updateRecord(phonebookResponse.record);
                     if (phonebookResponse.record.phone != null)
                     {
                        // The phone value is added to groupNames only when no entry equals it, and
                        // the check at the last index decides this. For example, [A, B, 搜索] with
                        // phone C becomes [A, B, C, 搜索], because C is inserted before a trailing
                        // 搜索 entry. When groupNames is empty no pass runs, so nothing is added.
                        for (int k = 0; k < AppState.groupNames.size(); k++)
                        { 
                           if (phonebookResponse.record.phone.equals(((String)AppState.groupNames.elementAt(k))))                
                           {
                              break; 
                           }
                           if (k == AppState.groupNames.size() - 1)
                           {
                              if (((String)AppState.groupNames.lastElement()).equals("搜索"))
                              {
                                 // This branch keeps 搜索 as the last entry; only the append branch
                                 // calls saveKeywords.
                                 AppState.groupNames.insertElementAt(phonebookResponse.record.phone, AppState.groupNames.size() - 1);
                              }
                              else
                              {
                                 AppState.groupNames.addElement(phonebookResponse.record.phone);
                                 ContactStore.saveKeywords(AppState.groupNames);
                              }
                              break;
                           }
                        }
                     }
                     break;
                  }
                  else
                  {
                     // Reaching the last local contact without a name match means the record is
                     // new.
                     if (j == AppState.contacts.size() - 1)
                     {
                        ContactStore.addRecord(phonebookResponse.record);
                        if (phonebookResponse.record.phone != null)
                        {                           
                           for (int k = 0; k < AppState.groupNames.size(); k++)
                           {
                              // Here an empty phone string also ends the scan, so a blank value is
                              // never added.
                              if (phonebookResponse.record.phone.equals(((String)AppState.groupNames.elementAt(k))) || phonebookResponse.record.phone.equals("")) 
                              {
                                 break;
                              }
                              if (k == AppState.groupNames.size() - 1)
                              {
                                 if (((String)AppState.groupNames.lastElement()).equals("搜索"))
                                 {
                                    AppState.groupNames.insertElementAt(phonebookResponse.record.phone, AppState.groupNames.size() - 1);
                                 }
                                 else
                                 {
                                    AppState.groupNames.addElement(phonebookResponse.record.phone);
                                    ContactStore.saveKeywords(AppState.groupNames);
                                 }
                                 break;
                              }
                           }
                        }
                     }
                  }
               }
            }
            else
            {
               ContactStore.addRecord(phonebookResponse.record);
               if (phonebookResponse.record.phone != null)
               {                           
                  for (int j = 0; j < AppState.groupNames.size(); j++)
                  {
                     if (phonebookResponse.record.phone.equals(((String)AppState.groupNames.elementAt(j))) || phonebookResponse.record.phone.equals("")) 
                     {
                        break;
                     }
                     if (j == AppState.groupNames.size() - 1)
                     {
                        if (((String)AppState.groupNames.lastElement()).equals("搜索"))
                        {
                           AppState.groupNames.insertElementAt(phonebookResponse.record.phone, AppState.groupNames.size() - 1);
                        }
                        else
                        {
                           AppState.groupNames.addElement(phonebookResponse.record.phone);
                           ContactStore.saveKeywords(AppState.groupNames);
                        }
                        break;
                     }
                  }
               }
            }
            // The progress count is i + 1 because the record for pass i has already been written.
            MainCanvas2.getProgressDialog(this.owner).showMessage(7, 2, "已下载" + (i + 1) + "个联系人");         
         }
         // After the loop, the merged data is reloaded from the store and the restore-success
         // message is shown before state 13.
         if (response.getLength() == 0)
         {
            AppState.contacts = ContactStore.loadRecords();
            AppState.groupNames = ContactStore.getKeywords();
            MainCanvas2.getProgressDialog(this.owner).showMessage(4, 1, "还原下载联系人成功!");
            MainCanvas2.setScreenState(this.owner, 13);
         }
      }
      catch (Exception e) 
      { 
         // Any failure, including one in the middle of the loop, reloads contacts and groupNames
         // so memory matches what the store already holds, then drops the connection.
         MainCanvas2.setScreenState(this.owner, 0);
         MainCanvas2.getProgressDialog(this.owner).showMessage(7, 1, "网络错误!");
         AppState.contacts = ContactStore.loadRecords();
         AppState.groupNames = ContactStore.getKeywords();
         MainCanvas2.setScreenState(this.owner, 18);
         NetClient.disconnect();
      }
   }
}
