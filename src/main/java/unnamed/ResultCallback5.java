/*
 * Adapts ResultListener callbacks to an AuthResultCallback emitter, with kind choosing one of
 * three behaviours. On success, a ResponseWrapper becomes TRUE or FALSE (kind 0), a blogId (kind
 * 1) or a commentId (other kinds). Missing data becomes AuthError(3), and failures also call
 * resetAndRetry on callback.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class ResultCallback5 implements ResultListener
{
	public final int kind;
	public final Callback4 callback;
	public final AuthResultCallback emitter;

	public ResultCallback5(Callback4 callback, AuthResultCallback emitter, int kind)
	{
		this.kind = kind;
		this.callback = callback;
		this.emitter = emitter;
	}

	private final void cleanup()
	{
	}

	private final void prepare()
	{
	}

	private final void dispose()
	{
	}

	@Override
	public final void onFailure(Failure2 error)
	{
		switch (kind)
		{
		case 0:
			// The return values of these two calls are not used. As in every kind, the failure
			// ends in resetAndRetry.
			Logger3.tagOf(this);
			Objects.toString(error);
			AbstractPlaybackController.resetAndRetry(callback, false);
			break;
		case 1:
			emitter.emitError(error);
			AbstractPlaybackController.resetAndRetry(callback, false);
			break;
		default:
			// Unlike kind 1, the reset comes before the error, and the error is dropped if the
			// emitter is already cancelled.
			AbstractPlaybackController.resetAndRetry(callback, false);
			if (!emitter.isCancelled())
				emitter.emitError(error);
			break;
		}
	}

	@Override
	public final void onComplete()
	{
	}

	@Override
	public final void onSuccess(Object resource)
	{
		switch (kind)
		{
		case 0:
			ResponseWrapper responseDto = (ResponseWrapper) resource;
			// A non-success status still completes normally, emitting FALSE rather than an error.
			if (AbstractPlaybackController.isSuccess(responseDto.getStatus()))
			{
				ResultFactory.emitSuccess(emitter, Boolean.TRUE);
			} else
			{
				Logger3.tagOf(this);
				responseDto.getStatus().getMessage().toString();
				ResultFactory.emitSuccess(emitter, Boolean.FALSE);
			}
			break;
		case 1:
			ResponseWrapper resResponse = (ResponseWrapper) resource;
			if (resResponse != null)
			{
				// A non-null result means the status carries an error, which is emitted instead of
				// scanning the items.
				ErrorCodeException grdDwnException = AbstractPlaybackController.toResultOrNull(resResponse.getStatus());
				if (grdDwnException != null)
				{
					emitter.emitError(grdDwnException);
				} else
				{
					List<PingRequest> ersByServer = resResponse.getItems();
					String blogId = null;
					// Every item is scanned, so if several carry the key blogId the last value
					// wins. Items with null keys are skipped.
					for (PingRequest info : ersByServer)
					{
						String key = info.getKey();
						if (key != null)
						{
							// The hash case is only a quick filter; equals confirms the key before
							// its value is taken.
							switch (key.hashCode())
							{
							case -1386162083:
								if (key.equals("blogId"))
								{
									blogId = info.getValue();
								}
								break;
							default:
								break;
							}
						}
					}
					if (blogId != null)
						ResultFactory.emitSuccess(emitter, blogId);
					else
					{
						// An item list without blogId becomes AuthError(3), but unlike the
						// null-response case, callback is not reset here.
						emitter.emitError(new AuthError(3));
					}
				}
			} else
			{
				emitter.emitError(new AuthError(3));
				AbstractPlaybackController.resetAndRetry(callback, false);
			}
			break;
		default:
			ResponseWrapper resUploadResponse = (ResponseWrapper) resource;
			if (resUploadResponse == null)
			{
				// Here the reset runs before the error is emitted, the reverse of the
				// null-response case in kind 1.
				AbstractPlaybackController.resetAndRetry(callback, false);
				emitter.emitError(new AuthError(3));
			} else
			{
				ErrorCodeException grdException = AbstractPlaybackController.toResultOrNull(resUploadResponse.getStatus());
				if (grdException != null)
				{
					emitter.emitError(grdException);
				} else
				{
					List<PingRequest> ersByServer = resUploadResponse.getItems();
					String commentId = null;
					for (PingRequest resObj : ersByServer)
					{
						String key = resObj.getKey();
						if (key != null)
						{
							switch (key.hashCode())
							{
							case -1495016486:
								if (key.equals("commentId"))
								{
									commentId = resObj.getValue();
								}
								break;
							default:
								break;
							}
						}
					}
					if (commentId != null)
					{
						ResultFactory.emitSuccess(emitter, commentId);
					} else
					{
						emitter.emitError(new AuthError(3));
					}
				}
			}
			break;
		}
	}

}
