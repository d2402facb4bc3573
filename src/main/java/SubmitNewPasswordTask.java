/**
 * Downloads contact records from the server one by one and merges them into the local
 * RecordStoreManager. The first exchange yields one of three results: a nonzero getLength() (the charge
 * message), zero records, or a record count in response.length. Each loop pass then sends one
 * request, parses one ConfigResponse, and either updates the stored record with the same name or
 * adds a new one. It also adds the record's groupName value to AppContext.groupNames. On cancel, on
 * completion and on error, the in-memory contacts and groupNames are reloaded from RecordStoreManager.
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
         NetworkConnection.send(request = new PacketHeaderBuilder()); 
         PacketHeader2 responseHeader = NetworkConnection.receiveHeader();
         HeaderReader response;
         // Every reply body is read as the header's declared length minus 12; all the exchanges
         // below follow the same pattern.
         if ((response = new HeaderReader(NetworkConnection.receiveBytes(responseHeader.length - 12))).getLength() != 0)
         {
            MainCanvas2.getProgressDialog(this.owner).drawDialog(7, 1, "您的费用不足,请充值!");
            MainCanvas2.setScreenState(this.owner, 11); 
            return;
         }
         else if ((response.getLength() == 0) && (response.length == 0))
         {
            MainCanvas2.getProgressDialog(this.owner).drawDialog(7, 1, "无下载内容");
            MainCanvas2.setScreenState(this.owner, 11); 
            return;
         }
         else
         {
            MainCanvas2.getProgressDialog(this.owner).drawDialog(7, 2, "正在下载");
            MainCanvas2.setScreenState(this.owner, 20);
         }
         // response.length is the number of records to fetch, and each pass costs one request and
         // one reply, so 3 records mean 3 round trips after the first exchange.
         for (int i = 0; i < response.length; i++)
         {
            // The cancel flag is checked before each request, so i is the number of records
            // already merged. The store is reloaded because the loop wrote records to it directly,
            // and the flag is cleared so a later restore starts uncancelled.
            if (MainCanvas2.isContactsCancelled(this.owner))
            {
               MainCanvas2.setScreenState(this.owner, 0);
               AppContext.contacts = RecordStoreManager.loadRecords();
               AppContext.groupNames = RecordStoreManager.getGroupNames();
               MainCanvas2.getProgressDialog(this.owner).drawDialog(4, 1, "取消成功,已下载" + i + "个联系人");
               MainCanvas2.setContactsCancelled(this.owner, false);
               MainCanvas2.setScreenState(this.owner, 13);
               return;
            }
            NetworkConnection.send(new StatusPacketBuilder());
            PacketHeader2 phonebookResponseHeader = NetworkConnection.receiveHeader();
            ConfigResponse phonebookResponse = new ConfigResponse(NetworkConnection.receiveBytes(phonebookResponseHeader.length - 12));
            // With no local contacts every record is added; otherwise the local list is scanned
            // for an exact name match.
            if (AppContext.contacts.size() != 0)
            {
               for (int j = 0; j < AppContext.contacts.size(); j++)
               {
                  if (phonebookResponse.record.name.equals(((ConfigRecord)AppContext.contacts.elementAt(j)).name))
                  {
                     // On a name match the downloaded fields replace the stored ones, but the
                     // local record's recordId value is kept.
                     phonebookResponse.record.recordId = ((ConfigRecord)AppContext.contacts.elementAt(j)).recordId;
                     RecordStoreManager.updateRecord(phonebookResponse.record);
                     if (phonebookResponse.record.groupName != null)
                     {
                        // The groupName value is added to groupNames only when no entry equals it, and
                        // the check at the last index decides this. For example, [A, B, 搜索] with
                        // group C becomes [A, B, C, 搜索], because C is inserted before a trailing
                        // 搜索 entry. When groupNames is empty no pass runs, so nothing is added.
                        for (int k = 0; k < AppContext.groupNames.size(); k++)
                        { 
                           if (phonebookResponse.record.groupName.equals(((String)AppContext.groupNames.elementAt(k))) || phonebookResponse.record.groupName.equals(""))                
                           {
                              break; 
                           }
                           if (k == AppContext.groupNames.size() - 1)
                           {
                              if (((String)AppContext.groupNames.lastElement()).equals("搜索"))
                              {
                                 // This branch keeps 搜索 as the last entry; only the append branch
                                 // calls saveKeywords.
                                 AppContext.groupNames.insertElementAt(phonebookResponse.record.groupName, AppContext.groupNames.size() - 1);
                              }
                              else
                              {
                                 AppContext.groupNames.addElement(phonebookResponse.record.groupName);
                                 RecordStoreManager.saveGroupNames(AppContext.groupNames);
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
                     if (j == AppContext.contacts.size() - 1)
                     {
                        RecordStoreManager.addRecord(phonebookResponse.record);
                        if (phonebookResponse.record.groupName != null)
                        {                           
                           for (int k = 0; k < AppContext.groupNames.size(); k++)
                           {
                              // Here an empty groupName string also ends the scan, so a blank value is
                              // never added.
                              if (phonebookResponse.record.groupName.equals(((String)AppContext.groupNames.elementAt(k))) || phonebookResponse.record.groupName.equals("")) 
                              {
                                 break;
                              }
                              if (k == AppContext.groupNames.size() - 1)
                              {
                                 if (((String)AppContext.groupNames.lastElement()).equals("搜索"))
                                 {
                                    AppContext.groupNames.insertElementAt(phonebookResponse.record.groupName, AppContext.groupNames.size() - 1);
                                 }
                                 else
                                 {
                                    AppContext.groupNames.addElement(phonebookResponse.record.groupName);
                                    RecordStoreManager.saveGroupNames(AppContext.groupNames);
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
               RecordStoreManager.addRecord(phonebookResponse.record);
               if (phonebookResponse.record.groupName != null)
               {                           
                  for (int j = 0; j < AppContext.groupNames.size(); j++)
                  {
                     if (phonebookResponse.record.groupName.equals(((String)AppContext.groupNames.elementAt(j))) || phonebookResponse.record.groupName.equals("")) 
                     {
                        break;
                     }
                     if (j == AppContext.groupNames.size() - 1)
                     {
                        if (((String)AppContext.groupNames.lastElement()).equals("搜索"))
                        {
                           AppContext.groupNames.insertElementAt(phonebookResponse.record.groupName, AppContext.groupNames.size() - 1);
                        }
                        else
                        {
                           AppContext.groupNames.addElement(phonebookResponse.record.groupName);
                           RecordStoreManager.saveGroupNames(AppContext.groupNames);
                        }
                        break;
                     }
                  }
               }
            }
            // The progress count is i + 1 because the record for pass i has already been written.
            MainCanvas2.getProgressDialog(this.owner).drawDialog(7, 2, "已下载" + (i + 1) + "个联系人");         
         }
         // After the loop, the merged data is reloaded from the store and the restore-success
         // message is shown before state 13.
         if (response.getLength() == 0)
         {
            AppContext.contacts = RecordStoreManager.loadRecords();
            AppContext.groupNames = RecordStoreManager.getGroupNames();
            MainCanvas2.getProgressDialog(this.owner).drawDialog(4, 1, "还原下载联系人成功!");
            MainCanvas2.setScreenState(this.owner, 13);
         }
      }
      catch (Exception e) 
      { 
         // Any failure, including one in the middle of the loop, reloads contacts and groupNames
         // so memory matches what the store already holds, then drops the connection.
         MainCanvas2.setScreenState(this.owner, 0);
         MainCanvas2.getProgressDialog(this.owner).drawDialog(7, 1, "网络错误!");
         AppContext.contacts = RecordStoreManager.loadRecords();
         AppContext.groupNames = RecordStoreManager.getGroupNames();
         MainCanvas2.setScreenState(this.owner, 18);
         NetworkConnection.disconnect();
      }
   }
}
