/**
 * Uploads the selected contacts in AppContext.contacts to the server on a worker thread, reporting
 * through the MainCanvas2 of a ConnectTask. A query carrying the selected and unselected counts
 * first asks the server whether the upload may go ahead. A 0 reply leads to one upload request per
 * selected contact, each checked for a 0 result, with progress and cancellation handled between
 * contacts. Failures travel as RuntimeException messages, which the catch block turns into a
 * dialog message, a disconnect and a screen state.
 */
final class ContactUploadTask implements Runnable {
	private final ConnectTask owner;

	ContactUploadTask(ConnectTask owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			MainCanvas2.setScreenState(ConnectTask.getScreen(this.owner), 0);
			// Stops at the first selected contact; if the last index is reached with none
			// selected, state 6 is set and nothing is sent.
			for (int i = 0; i < AppContext.contacts.size(); ++i) {
				ConfigRecord contact = (ConfigRecord) AppContext.contacts
						.elementAt(i);
				if (contact.selected)
					break;
				if (i == AppContext.contacts.size() - 1) {
					MainCanvas2.setScreenState(ConnectTask.getScreen(this.owner), 6);
					return;
				}
			}
			MainCanvas2.getProgressDialog(ConnectTask.getScreen(this.owner)).drawDialogToBuffer(7, 8, "正在上传");
			MainCanvas2.getProgressDialog(ConnectTask.getScreen(this.owner)).drawDialog(7, 8, "正在上传");

			int uploaded = 0;
			// Refreshes ConfigRecord.selectedCount and unselectedCount before they go into the
			// query.
			ConfigRecord.updateCounts();
			QueryRequest queryRequest = new QueryRequest(
					ConfigRecord.selectedCount, ConfigRecord.unselectedCount);
			NetworkConnection.send(queryRequest);

			PacketHeader2 headerReader = NetworkConnection.receiveHeader();
			HeaderReader2 localHeaderReader = new HeaderReader2(
					NetworkConnection.receiveBytes(headerReader.length - 12));
			long result = localHeaderReader.readInt();
			if (result == 0L) {
				MainCanvas2.setScreenState(ConnectTask.getScreen(this.owner), 21);
				for (int k = 0; k < AppContext.contacts.size(); ++k) {
					// The cancel flag is checked before each contact, so a request already sent
					// still completes; the flag is cleared once honoured.
					if (MainCanvas2.isUploadSelectedCancelled(ConnectTask.getScreen(this.owner))) {
						MainCanvas2.setScreenState(ConnectTask.getScreen(this.owner), 10);
						MainCanvas2.getProgressDialog(ConnectTask.getScreen(this.owner))
								.drawDialog(4, 1, "取消成功,成功上传" + uploaded + "个联系人");
						MainCanvas2.setUploadSelectedCancelled(ConnectTask.getScreen(this.owner), false);
						return;
					}

					ConfigRecord contact = (ConfigRecord) AppContext.contacts
							.elementAt(k);
					// Selected contacts that are listed are sent with mode 0. The else branch
					// sends the other selected ones with mode 1 and records their names in
					// AppContext.uploadedNames.
					if ((contact.selected)
							&& (contact.isListed())) {
						UploadContactRequest	request = new UploadContactRequest(
								contact, 0);
						NetworkConnection.send(request);

						PacketHeader2 header = NetworkConnection.receiveHeader();
						PacketHeaderPair	reply = new PacketHeaderPair(
								NetworkConnection.receiveBytes(header.length - 12));
						long head = reply.getHead();
						if (head != 0L) {
							// A nonzero head aborts the whole loop with a message of "14" (or "15"
							// below) plus the tail, which the catch block treats as a storage
							// failure with state 26.
							throw new RuntimeException("14" + reply.getTail());
						}
						uploaded++;
						MainCanvas2.getProgressDialog(ConnectTask.getScreen(this.owner))
								.drawDialog(7, 2, "已上传" + uploaded + "个联系人");

					} else if (contact.selected == true) {

						UploadContactRequest request = new UploadContactRequest(
								contact, 1);
						NetworkConnection.send(request);

						PacketHeader2 header = NetworkConnection.receiveHeader();
						PacketHeaderPair	reply = new PacketHeaderPair(
								NetworkConnection.receiveBytes(header.length - 12));
						long head = reply.getHead();

						if (head != 0L) {
							throw new RuntimeException("15" + reply.getTail());
						}
						uploaded++;

						AppContext.uploadedNames.addElement(((ConfigRecord) AppContext.contacts
								.elementAt(k)).name);
						MainCanvas2.getProgressDialog(ConnectTask.getScreen(this.owner))
								.drawDialog(7, 2, "已上传" + uploaded + "个联系人");
					}
				}

				MainCanvas2.setScreenState(ConnectTask.getScreen(this.owner), 10);
				MainCanvas2.getProgressDialog(ConnectTask.getScreen(this.owner))
						.drawTextDialog(
								4,
								3,
								"永久存储成功!",
								"如果您的手机信息遗失或更换手机后可选择\"还原下载\"功能取回手机名片!");

			} else {
				// A refused query's status is 85 for a recharge prompt; any other value is raised
				// as "16".
				long l5 = localHeaderReader.readInt();
				if (l5 == 85L) {
					MainCanvas2.setScreenState(ConnectTask.getScreen(this.owner), 10);

					MainCanvas2.getProgressDialog(ConnectTask.getScreen(this.owner))
							.drawDialog(7, 1, "请充值");
				} else {
					throw new RuntimeException("16");

				}
			}
		} catch (RuntimeException e) {
			// Message "2" shows a timeout message, disconnects and sets state 9.
			if (e.getMessage().equals("2")) {
				MainCanvas2.getProgressDialog(ConnectTask.getScreen(this.owner)).drawDialog(5,
						1, "连接超时,请重新登录");

				NetworkConnection.disconnect();
				MainCanvas2.setScreenState(ConnectTask.getScreen(this.owner), 9);
			} else if (e.getMessage().equals("16")) {

				MainCanvas2.getProgressDialog(ConnectTask.getScreen(this.owner)).drawDialog(5,
						1, "连接超时,请重新登录");

				NetworkConnection.disconnect();
				MainCanvas2.setScreenState(ConnectTask.getScreen(this.owner), 9);
			} else {
				MainCanvas2.getProgressDialog(ConnectTask.getScreen(this.owner)).drawDialog(5,
						1, "永久储存失败");

				NetworkConnection.disconnect();
				MainCanvas2.setScreenState(ConnectTask.getScreen(this.owner), 26);
			}
		} catch (OutOfMemoryError outOfMemory) {
			// An out-of-memory error only triggers a collection; no message or state change
			// follows.
			System.gc();
		} catch (Exception e) {

		}
		return;

	}
}
