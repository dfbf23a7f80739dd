/*
 * Routes calls from several callback interfaces to one stored target object, using an integer tag
 * to pick the behaviour where one method serves several cases. Each method casts the target to the
 * type it needs, so target and tag must agree or a ClassCastException follows. loadRules turns a
 * binary weights file into a RuleSet and hands each rule's file to a DispatchTask. onResult turns
 * a server response held as the target into success or failure on the supplied callback. The
 * remaining methods feed a combiner, a remote-config rollout subscription, a chained source or
 * billing results into the target.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.google.android.gms.tasks.Task;
import com.valsania.englishradio.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiCallback implements FileLoaderCallback, ConsumerCallback, EventListener, BinaryOperator2, ResultCallbackHandler, AuthTask, InvokeTarget {

	/**
	 * Expects the target to be the rule list. Any stage that fails, whether an unreadable or
	 * truncated file, a failed renaming or a RuleSet constructor that throws, leaves ruleSet null,
	 * so no rule is dispatched.
	 */
	@Override
	public void loadRules(File file) {
		ArrayList rules = (ArrayList) this.target;
		HashMap defaults = RuleSet.defaults;
		HashMap weights = null;
		// Parsing is skipped once CrashGuard lists ProtoTypes as crashing; an Exception just
		// leaves weights null, while any other Throwable is reported to CrashGuard.
		if (!CrashGuard.crashingClasses.contains(ProtoTypes.class)) {
			try {
				// Layout: 4-byte little-endian header length, a JSON header of tensor shapes, then the float data
				InputStream stream = new FileInputStream(file);
				int available = stream.available();
				DataInputStream dataStream = new DataInputStream(stream);
				byte[] bytes = new byte[available];
				dataStream.readFully(bytes);
				dataStream.close();
				if (available >= 4) {
					ByteBuffer header = ByteBuffer.wrap(bytes, 0, 4);
					header.order(ByteOrder.LITTLE_ENDIAN);
					int headerLength = header.getInt();
					// Example: a header length of 20 places the JSON text at bytes 4 to 23 and the
					// first tensor at offset 24.
					int offset = headerLength + 4;
					if (available >= offset) {
						JSONObject shapes = new JSONObject(new String(bytes, 4, headerLength, Charsets.UTF_8));
						JSONArray names = shapes.names();
						// JSONObject.names() returns null for an empty header, which yields no
						// weights.
						if (names != null) {
							int length = names.length();
							String[] keys = new String[length];
							for (int i = 0; i < length; i++) {
								keys[i] = names.getString(i);
							}
							// Sorting fixes the read order: tensors are taken from the data block
							// in sorted name order, not in JSON key order.
							ArraysKt.sort(keys);
							HashMap parsed = new HashMap<>();
							boolean complete = true;
							for (int i = 0; i < length; i++) {
								String key = keys[i];
								if (key == null) continue;
								JSONArray dims = shapes.getJSONArray(key);
								int rank = dims.length();
								int[] shape = new int[rank];
								int count = 1;
								for (int d = 0; d < rank; d++) {
									shape[d] = dims.getInt(d);
									count *= shape[d];
								}
								// Four bytes per float; example: shape [2, 3] gives count 6, so 24
								// bytes are read and offset advances by 24 for the next name.
								int byteCount = count * 4;
								int end = offset + byteCount;
								// One tensor running past the data makes the whole parse
								// incomplete, so no partial weights are kept.
								if (end > available) {
									complete = false;
									break;
								}
								ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, byteCount);
								buffer.order(ByteOrder.LITTLE_ENDIAN);
								FloatTensor tensor = new FloatTensor(shape);
								buffer.asFloatBuffer().get(tensor.values, 0, count);
								parsed.put(key, tensor);
								offset = end;
							}
							if (complete) weights = parsed;
						}
					}
				}
			} catch (Exception e) {
				// A malformed file yields no weights
			} catch (Throwable e) {
				CrashGuard.handle(ProtoTypes.class, e);
			}
		}

		// Keys found in RuleSet.defaults are replaced by their mapped name and the others keep
		// their own; a key mapped to null, or a null mapping, leaves renamed null. Two keys
		// mapping to one name keep whichever one HashMap iteration reaches last.
		HashMap renamed = null;
		if (weights != null) {
			HashMap candidate = new HashMap<>();
			Map mapping;
			if (!CrashGuard.crashingClasses.contains(RuleSet.class)) {
				try {
					mapping = RuleSet.defaults;
				} catch (Throwable e) {
					CrashGuard.handle(RuleSet.class, e);
					mapping = null;
				}
			} else {
				mapping = null;
			}
			boolean complete = mapping != null;
			for (Map.Entry entry : (Set<Map.Entry>) weights.entrySet()) {
				if (!complete) break;
				String key = (String) entry.getKey();
				if (mapping.containsKey(entry.getKey())) {
					key = (String) mapping.get(entry.getKey());
					if (key == null) {
						complete = false;
						break;
					}
				}
				candidate.put(key, entry.getValue());
			}
			if (complete) renamed = candidate;
		}

		RuleSet ruleSet;
		if (renamed != null) {
			try {
				ruleSet = new RuleSet(renamed);
			} catch (Exception e) {
				ruleSet = null;
			}
		} else {
			ruleSet = null;
		}

		if (ruleSet != null) {
			for (Rule rule : (Iterable<Rule>) rules) {
				// Example: prefix en and suffix v2 name the local file en_v2_rule inside the rules
				// directory.
				String name = (new StringBuilder().append(rule.prefix)).append('_').append(rule.suffix).append("_rule").toString();
				String url = rule.url;

				DispatchTask t = new DispatchTask(15, rule, ruleSet);
				File target = new File(ProtoTypes.getRulesDir(), name);

				// The file is downloaded only when a URL exists and the file is missing, with the
				// DispatchTask passed to DownloadTask; otherwise onFileReady gets the path at
				// once, even when the file is missing and there is no URL.
				if (url != null && (!target.exists())) {
					new DownloadTask(url, target, t).execute();
				} else t.onFileReady(target);
			}
		}
	}

	/**
	 * Tag 5 applies the Mapper target to p1 alone; any other tag treats the target as a Combiner,
	 * pairs it with p0 in a MappingIterable and merges that with the list in p1.
	 */
	@Override
	public final Object apply2(Object p0, Object p1) {
		int t = tag;
		Object target = this.target;
		switch (t) {
		case 5:
			return ((Mapper) target).apply(p1);
		}
		final Object review = p0;
		Combiner combiner = (Combiner) target;
		List apps = (List) (Collection) p1;
		return Collections2.mergeWith(new MappingIterable(combiner, review), apps);
	}

	@Override
	public final void accept2(Editor editor, Context2 context) {
		((ResultConsumer) target).accept(editor);
	}

	/**
	 * Tags 7 and 11 to 28 each name the response type held in the target, and any other tag
	 * reaches the comma-split case at the end. Tags 16 to 19 report through success and reject;
	 * tags 11 to 15, 20 to 28 and the final case report through ResultFactory.succeed and fail.
	 */
	@Override
	public final void onResult(AuthResultCallback callback) {
		int t = tag;
		Object obj = this.target;
		switch (t) {
		// Starts a GET Graph request with the current access token, an empty path and the fields
		// id, email and picture.type(large); GraphCallback receives both callbacks and index 0.
		case 7:
			final FacebookLoadCallback loadCB = (FacebookLoadCallback) obj;
			final int i = 0;
			Bundle pars = CursorUtil.bundleOf("fields", "id,email,picture.type(large)");
			Object l = GraphRequest.l;

			Date date = AccessToken.P;
			AccessToken token = AppUrls.getCurrentAccessToken();

			GraphRequest req = new GraphRequest(token, "", pars, HttpMethod.GET, new GraphCallback(loadCB, callback, i));
			req.d();
			return;
		// Success with data 1 yields true and any other number false; success with null data is
		// still a failure carrying the response code.
		case 11:
			IntResponse response = (IntResponse) obj;
			if (response.isSuccess()) {
				Number data = response.data;
				if (data != null) {
					boolean isAdmin = data.intValue() == 1;
					ResultFactory.succeed(callback, Boolean.valueOf(isAdmin));
				} else {
					callback.fail(new ErrorCodeException(response.getCode(), null));
				}
			} else {
				callback.fail(new ErrorCodeException(response.getCode(), null));
			} return;

		// A failure with no message is reported as "Unknown error".
		case 12:
			ApiResponse r = (ApiResponse) obj;
			if (r.isSuccess()) {
				ResultFactory.succeed(callback, r);
			} else {
				String msg = r.getMessage();
				if (msg == null) msg = "Unknown error";
				callback.fail(new InvalidRequestException(msg));
			} return;

		case 13:
			ApiDataResponse dataResponse = (ApiDataResponse) obj;
			if (dataResponse.isSuccess()) {
				ResultFactory.succeed(callback, dataResponse);
			} else {
				callback.fail(new ErrorCodeException(dataResponse.getCode(), null));
			} return;

		// Each comment's fields are decoded in place before the response is passed on; a null list
		// is skipped.
		case 14:
			CommentsResponse comments = (CommentsResponse) obj;
			if (comments.isSuccess()) {
				Iterable w = comments.commentList;
				if (w != null) {
					for (MessageData data : (Iterable<MessageData>) w) {
						data.decodeFields();
					}
				}
				ResultFactory.succeed(callback, comments);
			} else {
				callback.fail(new ErrorCodeException(comments.getCode(), null));
			} return;

		case 15:
			ReplyResponse replies = (ReplyResponse) obj;
			if (replies.isSuccess()) {
				Iterable replyList = replies.data;
				if (replyList != null) {
					for (ReplyData data : (Iterable<ReplyData>) replyList) {
						data.sanitize();
					}
				}
				ResultFactory.succeed(callback, replies);
			} else {
				callback.fail(new ErrorCodeException(replies.getCode(), null));
			} return;

		// A successful load with no result is rejected with AuthError(11); a present result is
		// marked as a password login before delivery.
		case 16:
			ApiResponseLoader loader = (ApiResponseLoader) obj;
			if (loader.isSuccess()) {
				LoginResult v = (LoginResult) loader.result;
				if (v != null) {
					v.method = AuthMethod.PASSWORD;
					callback.success(v);
				} else callback.reject(new AuthError(11));
			} else {
				callback.reject(new ErrorCodeException(loader.getCode(), null));
			} return;

		// Tags 17 and 18 deliver only the data field, while tag 19 delivers the whole response.
		case 17:
			RecordResponse record = (RecordResponse) obj;
			if (record.isSuccess()) {
				callback.success(record.data);
			} else {
				callback.reject(new ErrorCodeException(record.getCode(), null));
			} return;

		case 18:
			ListResponse listResponse = (ListResponse) obj;
			if (listResponse.isSuccess()) {
				callback.success(listResponse.data);
			} else {
				callback.reject(new ErrorCodeException(listResponse.getCode(), null));
			} return;

		case 19:
			TaskResponse taskResponse = (TaskResponse) obj;
			if (taskResponse.isSuccess()) {
				callback.success(taskResponse);
			} else {
				callback.reject(new ErrorCodeException(taskResponse.getCode(), null));
			} return;

		// The count arrives as text: "12" gives 12, while null or non-numeric text such as "abc"
		// gives 0 rather than a failure.
		case 20:
			StringResponse countResponse = (StringResponse) obj;
			if (countResponse.isSuccess()) {
				int cnt = 0;
				String data = countResponse.data;
				if (data != null) {
					Integer resolved = StringsKt.toIntOrNull(data);
					if (resolved != null) cnt = resolved.intValue();
				}
				ResultFactory.succeed(callback, Integer.valueOf(cnt));
			} else {
				callback.fail(new ErrorCodeException(countResponse.getCode(), null));
			} return;

		case 21:
			ProfileResponse profile = (ProfileResponse) obj;
			if (profile.isSuccess()) {
				ResultFactory.succeed(callback, profile);
			} else {
				callback.fail(new ErrorCodeException(profile.getCode(), null));
			} return;

		// Unlike tag 11, null data here is a success with false.
		case 22:
			IntResponse flagResponse = (IntResponse) obj;
			if (flagResponse.isSuccess()) {
				Integer data = flagResponse.data;
				boolean v = data != null && data.intValue() == 1;
				ResultFactory.succeed(callback, Boolean.valueOf(v));
			} else {
				callback.fail(new ErrorCodeException(flagResponse.getCode(), null));
			} return;

		// Null metadata on a successful response fails with AuthError(3).
		case 23:
			GroupMetaResponse metaResponse = (GroupMetaResponse) obj;
			if (metaResponse.isSuccess()) {
				GroupMetaData meta = metaResponse.data;
				if (meta != null) {
					meta.sanitize();
					ResultFactory.succeed(callback, meta);
				} else callback.fail(new AuthError(3));
			} else {
				callback.fail(new ErrorCodeException(metaResponse.getCode(), null));
			} return;

		// A null list becomes empty, so success always delivers a list.
		case 24:
			ListResponse groupsResponse = (ListResponse) obj;
			if (groupsResponse.isSuccess()) {
				ArrayList groups = groupsResponse.data;
				if (groups == null) groups = new ArrayList();
				for (GroupMetaData group : (Iterable<GroupMetaData>) groups) {
					group.sanitize();
				}
				ResultFactory.succeed(callback, groups);
			} else {
				callback.fail(new ErrorCodeException(groupsResponse.getCode(), null));
			} return;

		// Requests and invitations are each sanitized in place; either may be null.
		case 25:
			GroupRequestsPayload payload = (GroupRequestsPayload) obj;
			if (payload.isSuccess()) {
				Iterable requests = payload.requests;
				if (requests != null) {
					for (Object item : (Iterable<Object>) requests) {
						((GroupRequestProvider) item).sanitize();
					}
				}
				Iterable invs = payload.invitations;
				if (invs != null) {
					for (Object item : invs) {
						((GroupMetaData) item).sanitize();
					}
				}
				ResultFactory.succeed(callback, payload);
			} else {
				callback.fail(new ErrorCodeException(payload.getCode(), null));
			} return;

		// On failure, codes 5 and 6 surface the server message as an InvalidRequestException when
		// one is present; other codes, or a missing message, give ErrorCodeException.
		case 26:
			ApiResponseLoader groupsLoader = (ApiResponseLoader) obj;
			if (groupsLoader.isSuccess()) {
				Iterable data = (List) groupsLoader.result;
				if (data == null) data = CollectionsKt.emptyList();
				for (GroupMetaData group : (Iterable<GroupMetaData>) data) {
					group.sanitize();
				}

				ResultFactory.succeed(callback, data);
			} else {
				int code = groupsLoader.getCode();
				if (code == 5 || code == 6) {
					String msg = groupsLoader.getMessage();
					if (msg != null) {
						callback.fail(new InvalidRequestException(msg));
					} else callback.fail(new ErrorCodeException(groupsLoader.getCode(), null));
				} else {
					callback.fail(new ErrorCodeException(groupsLoader.getCode(), null));
				}
			} return;

		// Here codes 5 and 6 always give InvalidRequestException, with an empty message when none
		// is sent.
		case 27:
			MessageResponse message = (MessageResponse) obj;
			if (message.isSuccess()) {
				ResultFactory.succeed(callback, message);
			} else {
				int code = message.getCode();
				if (code == 5 || code == 6) {
					String msg = message.getMessage();
					if (msg == null) msg = "";
					callback.fail(new InvalidRequestException(msg));
				} else {
					callback.fail(new ErrorCodeException(message.getCode(), null));
				}
			} return;

		case 28:
			StringResponse numberResponse = (StringResponse) obj;
			if (numberResponse.isSuccess()) {
				int v = 0;
				String s = numberResponse.data;
				if (s != null) {
					Integer resolved = StringsKt.toIntOrNull(s);
					if (resolved != null) v = resolved.intValue();
				}
				ResultFactory.succeed(callback, Integer.valueOf(v));
			} else {
				callback.fail(new ErrorCodeException(numberResponse.getCode(), null));
			} return;
		}
		// Splits the text on commas with no trimming, so "a, b" gives "a" and " b"; null text
		// gives an empty list.
		StringResponse listText = (StringResponse) obj;
		if (listText.isSuccess()) {
			String v = listText.data;
			List list = v != null ? StringsKt.split(v, new String[]{","}, false, 0) : null;
			if (list == null) list = CollectionsKt.emptyList();
			ResultFactory.succeed(callback, list);
		} else {
			callback.fail(new ErrorCodeException(listText.getCode(), null));
		} return;
	}

	/**
	 * Adds the RolloutsListener target to the listener set of the rollout helper taken from the
	 * firebase component, then loads from the helper's loader and attaches a TaskDispatcher2
	 * holding the helper, task and listener as a success listener on the helper's executor.
	 */
	@Override
	public final void subscribeRemoteConfig(Deferred deferred) {
		RolloutsListener listener = (RolloutsListener) this.target;
		AuthStateHolder manager = ((wt6) (Provider) deferred.get()).b("firebase").rolloutHelper;
		((Set) manager.listeners).add(listener);
		Task t = ((LoaderTask) manager.loader).load();
		t.addOnSuccessListener((Executor) manager.executor,
		new TaskDispatcher2(19, manager, t, listener));
		// Level 3 is Log.DEBUG, so the message is logged only when debug logging is enabled for
		// this tag.
		if (Log.isLoggable("FirebaseCrashlytics", 3)) {
			Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
		}
	}

	/**
	 * Tag 0 prepares and flushes the chained source, passes its target to the ConsumerCallback,
	 * navigates with a NoopCallback and returns DONE; any other tag runs the chain with the Items
	 * target wrapped by rx3.q.
	 */
	@Override
	public final Object invokeTarget(ChainedSource c, Context2 v, int i) {
		int t = tag;
		Object target = this.target;
		switch (t) {
		case 0:
			ConsumerCallback f = (ConsumerCallback) target;
			NoopCallback callback = new NoopCallback(0);
			c.prepare();
			c.flush();
			f.accept2(c.target, v);
			Navigator2.navigate(c, v, i, callback);
			return CompletionState.DONE;
		}
		ChainedSource chain = c;
		Items items = (Items) target;
		return chain.runWith(v, rx3.q(items), -1, -9223372036854775807L);
	}

	/**
	 * Clears the loading flag before checking the result, so it resets on both paths. A nonzero
	 * result.a publishes the store-unavailable message formatted with result.c and leaves products
	 * untouched; otherwise the results, or an empty list when null, become product items.
	 */
	@Override
	public final void onEvent(BillingResult result, GenericTaskHandler response) {
		VipIapManager manager = (VipIapManager) this.target;
		manager.isLoading.setValue(null, Boolean.FALSE);
		if (result.a != 0) {
			String message = manager.formatString(R.string.member_store_unavailable, result.c);
			manager.errorMessage.setValue(null, message);
			return;
		}
		List results = (List) response.results;
		List list = results == null ? CollectionsKt.emptyList() : results;
		ArrayList items = manager.toProductItems(list);
		manager.products.setValue(null, items);
	}

	public MultiCallback(JsonModelBase b, MessageStream ds, int i) {
		this.tag = i;
		this.target = b;
	}

	public MultiCallback(Object b, int i) {
		this.tag = i;
		this.target = b;
	}

	/**
	 * Picks the branch in apply2, onResult and invokeTarget; the other methods do not read it.
	 */
	public final int tag;
	/**
	 * Cast by each method to the type that method needs.
	 */
	public final Object target;
}
