/*
 * Runs a chat screen that keeps a list of ChatMessage items and lets the user type text, pick
 * emoji and emoticons, choose pictures or videos, and record voice. The actual sending is left to
 * overridable hooks such as sendMessage, onSendImage and onVideoCompressed. Voice input comes from
 * the microphone through AudioRecord at 16000 Hz mono and is handed to background tasks, with a
 * native MP3 encoder from the mp3lame library set up in onCreate. List rows are redrawn in place
 * through refreshItemView, driven by item clicks, download handlers and broadcasts that report
 * send, download and emoticon results by uniqId or hash. Each message's status field tracks its
 * state: 1 while downloading, 2 while its voice plays, 0 when idle, and -1 after a failed
 * download.
 */
package com.valsania.englishradio.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsania.englishcornerframework.EmojiconPopup;
import com.valsania.englishcornerframework.R;
import com.valsania.englishradio.sharemgr.AppConfig;
import com.valsania.englishradio.sharemgr.AppManager;
import com.valsania.englishradio.sharemgr.FileManager;
import com.valsania.englishradio.sharemgr.FileOpener;
import com.valsania.englishradio.sharemgr.ImageLoader;
import com.valsania.englishradio.view.Emoticon.EmoticonCategoryActivity;
import com.valsania.englishradio.view.User.UserInfoActivity;
import com.valsania.model.ChatMessage;
import com.valsania.model.EmoticonCategory;
import com.valsania.model.EmoticonCell;
import com.valsania.model.EmoticonItem;
import com.valsania.sharelibrary.CommonUtil;
import base.BaseActivity;
import com.valsania.sharelibrary.sharemgr.DownloadRequest;
import com.valsania.sharelibrary.sharemgr.FileNameUtil;

import github.ankushsachdeva.emojicon.EmojiconEditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class BasicChatActivity extends BaseActivity
	implements ChatItemListener {
	/**
	 * Static, so one player is shared by every instance of this activity. playVoiceData releases
	 * and replaces it, and its completion listener ignores callbacks from any player that is no
	 * longer the one stored here.
	 */
	protected static MediaPlayer mediaPlayer=null;	
	/**
	 * Read by recordTicker and OnClickRecord to decide between starting and stopping.
	 * setRecordingState is the only writer here, and it keeps the record and cancel buttons in
	 * step with the flag.
	 */
	public boolean recording = false;
	/**
	 * Counted up by onRecordTick. OnClickRecord seeds it with -1 so that the first, immediate tick
	 * displays 0.
	 */
	protected int recordSeconds = 0;
	protected Handler handler = new Handler();
	/**
	 * Delay between recordTicker runs, so recordSeconds advances about once per second.
	 */
	private final int tickMillis = 1000;
	protected File tempRawFile;
	protected File voiceMp3File;	
	protected boolean speakerMode = true;
	/**
	 * Native entry points from the library loaded in the static block. onCreate calls initEncoder
	 * once, before any recording can start.
	 */
	private native void initEncoder(int channels,int ib,int kb,int mode,int quality);
	   final native int encodeFile(String inputPath,String outputPath);
	/**
	 * Lets onActivityResult tell the video-compress result apart from results meant for the base
	 * class.
	 */
	protected static int compressRequestCode = 103;
	/**
	 * Used both as the reply action passed to the emoticon downloader in loadEmoticon and as the
	 * broadcast action handled in onBroadcastReceived. addActions registers it for that purpose.
	 */
	protected static String emoticonIntentAction="INTENT_GET_EMOTICON";
	/**
	 * Holds ChatMessage objects in display order. Adapter positions and the listIndex values given
	 * to the item callbacks index straight into this list.
	 */
	protected ArrayList messages;
	protected EditText messageEdit;
	protected ChatMessageAdapter adapter;
	Runnable pendingTask = new PendingTask(this);
	
	static {
	        // Has to load before onCreate calls initEncoder, otherwise the native methods cannot
	        // be linked.
	        System.loadLibrary("mp3lame");
	    }
    
	   //messages menu 處理
	private int contextMenuPosition = -1;

    @Override
    protected void onCreate(Bundle bundle)
        
    {
        super.onCreate(bundle);

        // The layout has to be set before any of the findViewById calls below, or they would
        // return null.
        setContentView(R.layout.activity_chat);

    	//initial mp3 encoder
        initEncoder(1,16000,128,1,2);        
        
        // Cache files for the raw PCM capture and the encoded MP3. OnClickRecord fetches them
        // again before each new recording.
        tempRawFile=FileManager.getCacheFile("temp.raw");
        voiceMp3File=FileManager.getCacheFile("voice.mp3");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

      messages =new ArrayList();
       
      // listView can still be null after this call, so everything that needs it is guarded by the
      // null check.
      initListView(R.id.listview);
      if (listView!=null)
      {        	
      	// Pull-to-load is turned off. Registering the list for a context menu is what lets
      	// openItemMenu and onItemLongClick open one over a row.
      	listView.setPullLoadEnable(false);
      	
      	// initial list view context menu
          this.registerForContextMenu(listView);
      }
      
      
      
      voiceModeView=this.findViewById(R.id.voiceModeView);
      textModeView=this.findViewById(R.id.textModeView);

      // If creating the recorder throws, audioRecorder stays null and OnClickRecord shows a
      // failure toast instead of recording.
      initRecorder();                  
      recordStatusText=(TextView)findViewById(R.id.textViewRecordStatus);
      recordSecsText=(TextView)findViewById(R.id.textViewRecordSecs);
      recordingView=(View)findViewById(R.id.viewRecording);
      recordButton=(Button)findViewById(R.id.btnRecord);
      cancelButton=(Button)findViewById(R.id.btnCancel);
      progressBar=(ProgressBar)findViewById(R.id.progressBar1);
      // The recording panel stays hidden until OnClickRecord actually starts a recording.
      recordingView.setVisibility(View.GONE);

      messageEdit=(EditText)findViewById(R.id.editTextMsg);
    	if (messageEdit!=null)
		{
    		// Handles hardware or IME key events on the message box.
    		messageEdit.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
					// A key code of 66 sends the message and consumes the event. Every other key
					// returns false, so normal text entry is unaffected.
					if(keyCode==66)
					{
						sendMessage();
						return true;
					}
					return false;
				}
			});
		}
    	
    	//hide emoji view whenever the keyboard shows
    	final View layoutView=this.findViewById(R.id.layoutChatActivity);
    	if (layoutView!=null)
    	{
    		// Runs on every layout pass of the chat root view, so the check below reacts whenever
    		// the keyboard opens.
    		layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
    		    @Override
    		    public void onGlobalLayout() {
    		        Rect r = new Rect();
    		        // r will be populated with the coordinates of your view that area still visible.
    		        layoutView.getWindowVisibleDisplayFrame(r);


    		        // Root height minus the visible frame height is the space covered by the
    		        // keyboard. For example, a root of 1920 with a visible frame of 1100 gives
    		        // 820, which is above 100 and hides the emoji panel, so the keyboard and the
    		        // panel never show together.
    		        int heightDiff = layoutView.getRootView().getHeight() - (r.bottom - r.top);
    		        
    		        if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
    		            findViewById(R.id.emojiView).setVisibility(View.GONE);
    		        }           
    		    }
    		});
    		
    	}
    }    
    
    //set up emoji popup
    @Override
    protected void onResume()
    {
    	// setupEmojiPopup runs on every resume, so a new popup is built and the emoji button
    	// listener is replaced each time the activity returns to the foreground.
    	super.onResume();
    	
    	//setup emoji touch events
    	setupEmojiPopup();    	
    }
   
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	// Removes any pending tick so onRecordTick cannot touch views after destruction. The
    	// recorder is then released, which frees the microphone.
    	handler.removeCallbacks(recordTicker);
    	
    	if(audioRecorder!=null)
    	{
    		audioRecorder.release();
    	}

    }
    
    @Override
    public void addActions(IntentFilter paramIntentFilter)
    {
      super.addActions(paramIntentFilter);
  	  // Without this action, emoticon download results would never reach onBroadcastReceived.
  	  paramIntentFilter.addAction(emoticonIntentAction);      
    }
    
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
    {
		return super.onOptionsItemSelected(item);
    }    
    
    protected TextView recordStatusText;
    protected TextView recordSecsText;
    protected View recordingView;
    protected Button recordButton;
    protected Button cancelButton;
    public ProgressBar progressBar;
    
    public void OnClickVoiceMode(View v)
    {
    	// Shows the voice input bar and hides the text bar. The list is then re-anchored so its
    	// bottom follows the bar that is now visible.
    	AppManager.viewHelper.setVisible(this.voiceModeView, true);
    	AppManager.viewHelper.setVisible(this.textModeView, false);

    	//change list view rules.
    	RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// The list is placed between the title bar and the voice bar. OnClickTextMode does the
    	// same with the text bar.
    	lp.addRule(RelativeLayout.ABOVE,R.id.voiceModeView);
    	lp.addRule(RelativeLayout.BELOW,R.id.layoutTitle);
    	listView.setLayoutParams(lp);
    }
    
    public void OnClickTextMode(View v)
    {
    	AppManager.viewHelper.setVisible(this.voiceModeView, false);
    	AppManager.viewHelper.setVisible(this.textModeView, true);
    	
    	RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    	lp.addRule(RelativeLayout.ABOVE,R.id.textModeView);
    	lp.addRule(RelativeLayout.BELOW,R.id.layoutTitle);
    	listView.setLayoutParams(lp);
    }
    
    protected AudioRecord audioRecorder;
    protected short[] audioBuffer;

    public void initRecorder()
    {
        try{
        
	        int DEFAULT_SAMPLING_RATE = 16000;
	        int CHANNEL_IN = AudioFormat.CHANNEL_IN_MONO;
	        int FORMAT = AudioFormat.ENCODING_PCM_16BIT;
        
	        // The buffer size is the smallest size the platform accepts for 16000 Hz, mono, 16-bit
	        // PCM. The same value is used both for the recorder and as the length of audioBuffer.
	        int newMinimumBuffer = AudioRecord.getMinBufferSize(DEFAULT_SAMPLING_RATE, CHANNEL_IN, FORMAT);
	        // audioBuffer gets as many shorts as the byte count reported above, so it always holds
	        // at least one minimum buffer of samples.
	        audioBuffer =new short[newMinimumBuffer];        
                	            
	        audioRecorder=new AudioRecord(MediaRecorder.AudioSource.MIC,
	        		DEFAULT_SAMPLING_RATE,
	        		CHANNEL_IN,
	        		FORMAT,
	        		newMinimumBuffer);
        }
        catch(Exception e)
        {
        	// Failures are only logged. audioRecorder may stay null afterwards, and callers check
        	// for that.
        	e.printStackTrace();
        }
    }
		
	public void openItemMenu(View view, int pos)
    {
    	// Only rows of type 0 or 3 get a menu. The position is stored before openContextMenu
    	// because onCreateContextMenu and onContextItemSelected read it rather than the menu info.
    	ChatMessage oMessage=(ChatMessage)messages.get(pos);

    	if (oMessage.type==0)
    	{
			this.contextMenuPosition = pos;
    		openContextMenu(view);
    	}    	
    	else if (oMessage.type==3)
    	{
			this.contextMenuPosition = pos;
    		openContextMenu(view);
    	}
    }  
    
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
	    super.onCreateContextMenu(menu, v, menuInfo);
	    
		// Bounds check against the current list. It covers the initial -1 and any position made
		// stale by later list changes.
		if (contextMenuPosition>=0 && contextMenuPosition<messages.size())
		{
			ChatMessage oMessage=(ChatMessage)messages.get(contextMenuPosition);
			
			menu.setHeaderTitle("");		  
		      // A type 0 row gets a copy item and a type 3 row gets a save item. Any other type
		      // ends up with an empty-titled menu that has no entries.
		      if (oMessage.type==0)
		      {
				 menu.add(0, v.getId(), 0, getString(R.string.text_copy));
		      }
		      else if (oMessage.type==3)
		      {
				  menu.add(0, v.getId(), 0, getString(R.string.text_save));
		      }
		}
		
		
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		  if (contextMenuPosition>=0 && contextMenuPosition<messages.size())
		  {
				ChatMessage oMessage=(ChatMessage)messages.get(contextMenuPosition);
				if (oMessage.type==0)
				{
					   AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
				       ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				       // Copies the message text to the clipboard through the legacy text
				       // ClipboardManager.
				       clipboard.setText(oMessage.content);
				}
				else if (oMessage.type==3)				
				{    		
					// Save for an emoticon row opens the category screen in select mode, passing
					// the message content as the emoticon's hash.
					this.hideEmojiPanel();
					Intent iEmoticonCategory=new Intent(this,EmoticonCategoryActivity.class);
					iEmoticonCategory.putExtra("select_mode", true);
					iEmoticonCategory.putExtra("image_hash", oMessage.content);
					this.startActivity(iEmoticonCategory);
				}
		  }

	       // Always reports the item as handled, even when the stored position is out of range.
	       return true;

	}
		   
	public void playVoiceData(String uniqId,byte[] data ,String fileNm)
    {
   	 FileInputStream fileInputStream = null;
   	 try{
   		 
       	 	// The voice bytes go into a cache file named from fileNm. Any earlier copy is deleted
       	 	// first, so the player never reads leftover data.
       	 	File tf=FileManager.getCacheFile("play."+fileNm);
       	 	if (tf.exists())
       	 	{
       	 		tf.delete();
       	 	}
       	 	FileOutputStream fos=new FileOutputStream(tf);
       	 	fos.write(data);
       	 	fos.close();
       	 	
       	    fileInputStream = new FileInputStream(tf);
     	    
     	    
     	    // Runs before this row is marked as playing, so any other row still in status 2 is
     	    // reset to 0 first.
     	    stopPlayback();

    		ChatMessage oMessage = findMessageByUniqId(uniqId);
    		if (oMessage!=null)
    		{
    			oMessage.status=2;
    			refreshItemView(oMessage);
    		} 

    		
       	    // The previous player is released before a new one is created. The new one reads from
       	    // the descriptor of the file just written.
       	    if (mediaPlayer!=null)
       	    	mediaPlayer.release();
       	    mediaPlayer=  new MediaPlayer();
       	    mediaPlayer.setDataSource(fileInputStream.getFD());
       	    mediaPlayer.prepare();
       	    mediaPlayer.start();
       	    
       	    // When playback ends, onVoicePlayed is called and the row goes back to status 0.
       	    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

       			@Override
       			public void onCompletion(MediaPlayer arg0) {
       	        	// A player replaced by a later playVoiceData call may still report completion.
       	        	// It is ignored, so it cannot reset a row that is now playing.
       	        	if (arg0!=mediaPlayer)
       	        	{
       	        		return;
       	        	}
       	        	
       	        	try{
       	        		onVoicePlayed(uniqId);
           	    		
           	    		ChatMessage oMessage = findMessageByUniqId(uniqId);
           	    		if (oMessage!=null)
           	    		{
           	    			oMessage.status=0;
           	    			refreshItemView(oMessage);
           	    		}	    
           	    	}catch(Exception e){e.printStackTrace();}

       			}
       			
       		});

       	    // Closed only after prepare, because the player needs the descriptor to stay valid
       	    // until it is prepared.
       	    fileInputStream.close();
       	    
       	    onPlaybackStarted(uniqId);  

        }catch(Exception e){           
        	
        	// On any failure the stream is closed, onPlaybackFailed runs, and the row goes back to
        	// status 0 so it does not stay marked as playing.
        	if (fileInputStream!=null)
        		try{ fileInputStream.close(); }catch(Exception e2){}
        	onPlaybackFailed(uniqId);
       		ChatMessage oMessage = findMessageByUniqId(uniqId);
       		
       		if (oMessage!=null)
       		{
       			oMessage.status=0;
       			refreshItemView(oMessage);
       		}
        }
    }
    
    /**
     * Called after playback has started. It is empty here for subclasses to override.
     */
    public void onPlaybackStarted(String uniqId)
    {
    	
    	
    }
    
    /**
     * Called when writing or preparing the voice file throws. Empty here.
     */
    public void onPlaybackFailed(String uniqId)
    {
    	
    }
	
	/**
	 * Called from the completion listener of the current player only. Empty here.
	 */
	public void onVoicePlayed(String uniqId)
    {
    	
    }
	
	public void stopPlayback()
    {
		try{
			if(mediaPlayer!=null)
			{
				// Stops and resets only a player that is still playing. The player object itself
				// is kept until playVoiceData releases it.
				if (mediaPlayer.isPlaying())
				{
					mediaPlayer.stop();
					mediaPlayer.reset();	            
				}  
				
		
				
				// Every row in status 2 goes back to 0. Every message is passed to
				// refreshItemView, but only rows currently on screen are actually redrawn.
				for(int i=0;i<messages.size();i++)	
		    	{
					ChatMessage oMessage = (ChatMessage) messages.get(i);
					
					if (oMessage.status==2)
					{
						oMessage.status=0;
					}
					
					refreshItemView(oMessage);
		    	}   
					
				
							
			}
		}catch(Exception e)
		{}
		 
    }
	

	
	/**
	 * Index into emoticonCategories of the category marked in the toolbar. It is set by
	 * selectEmoticonCategory and starts at -1, meaning none.
	 */
	protected int selectedCategoryIdx=-1;

	public void refreshList(boolean goBottom)
	{
		// The adapter is created on the first call and bound to the list. Later calls only notify
		// it, because it keeps a reference to the same messages list.
		if (adapter==null)
		{
			adapter=new ChatMessageAdapter(this, messages, this);
			listView.setAdapter(adapter);
		}
		else
			adapter.notifyDataSetChanged();
		
		if (goBottom)
		{
			// Posted so the selection happens after the list has laid out the new data. For
			// example, with 12 items it selects position 11.
			listView.post(new Runnable(){

				@Override
				public void run() {
					listView.setSelection(adapter.getCount() - 1);
				}
				
			});
			
		}
		
	}

	public void OnClickAddPicture(View v)
	{
	       
	       //create a dialog
	       final Dialog dialog = new Dialog(this, 0);
	       // Bottom-sheet style dialog: the upload-image button is always shown, and the two video
	       // buttons appear only when AppConfig.videoEnabled is set.
	       dialog.setTitle(getResources().getString(R.string.text_sendpicture));
	       dialog.setContentView(R.layout.dialog_actions);
	    
	       Button btn1 = (Button) dialog.findViewById(R.id.button1);
	       btn1.setText(getResources().getString(R.string.text_uploadimage));
	       btn1.setOnClickListener(new UploadImageClickListener(this, dialog));
	    
	       Button btn2 = (Button) dialog.findViewById(R.id.button2);
	       
	       if (AppConfig.videoEnabled)
	       {
		       btn2.setVisibility(View.VISIBLE);
		       btn2.setText(getString(R.string.text_takevideo));
		       btn2.setOnClickListener(new TakeVideoClickListener(this, dialog));
	       }
	       else
	    	    btn2.setVisibility(View.GONE);
	    
	       Button btn3 = (Button) dialog.findViewById(R.id.button3);
	       
	       if (AppConfig.videoEnabled)
	       {
		       btn3.setVisibility(View.VISIBLE);
		       btn3.setText(getString(R.string.text_uploadvideo));
		       btn3.setOnClickListener(new UploadVideoClickListener(this, dialog));

	       }
	       else
	    	   btn3.setVisibility(View.GONE);
	       
	       
	       Button btn4= (Button) dialog.findViewById(R.id.button4);
	       // The fourth slot of the shared dialog layout is not used on this screen.
	       btn4.setVisibility(View.GONE);
	       	
	       Button btnCancel= (Button) dialog.findViewById(R.id.btnCancel);
	       btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
	    	   
	       });
	 
	       dialog.getWindow().getAttributes().windowAnimations = R.style.slide_up;
	       dialog.show();
	       // Gravity is set after show, on the dialog's window, so the sheet sits at the bottom of
	       // the screen.
	       dialog.getWindow().setGravity(Gravity.BOTTOM);    	
   
	}
	
	@Override
	public void showSendImage(byte[] data)
	{
		// Decodes the picked image for a preview. The raw bytes are kept in bmpSend until the user
		// confirms or picks another image.
		ImageView imageView = (ImageView) findViewById(R.id.imageViewSendImage);
		Bitmap bitmap=decodeBitmap(data);
		imageView.setImageBitmap(bitmap);
		View view = findViewById(R.id.viewSendImage);
		view.setVisibility(View.VISIBLE);
		
		this.bmpSend = data;
	}
	
	@Override
	public void startVideoCompress(String fileName)
	{
	      // The compress screen gets the source file name. Its result comes back to
	      // onActivityResult under compressRequestCode.
	      Intent i=new Intent(BasicChatActivity.this, MpegCompressActivity.class);
	      i.putExtra("file", fileName);
	      startActivityForResult(i,compressRequestCode);
	}
	
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		    // Only a successful compress is forwarded, with the output file name and a duration
		    // that defaults to 0 seconds. Cancelled results are dropped, and other request codes
		    // go to the base class.
		    if (requestCode == compressRequestCode) {
		      if (resultCode == Activity.RESULT_OK) {
		    	  String output_nm=data.getStringExtra("mp4_file_nm");
		    	  int durationSecs=data.getIntExtra("secs",0);		    	 
		    	  onVideoCompressed(output_nm,durationSecs);		    
		    	  
		      }
		    } else {
		      super.onActivityResult(requestCode, resultCode, data);
		    }
	 }
    
	/**
	 * Receives the compressed video file and its length in seconds. Empty here.
	 */
	public void onVideoCompressed(String output_nm, int durationSecs){}

	//record for 6 mins
    public void OnClickRecord(View button)
    {    	
    	try{

	        // While idle, a click starts recording. While recording, the same click stops it and
	        // starts encoding.
	        if(!recording) //record current mic input stream to local raw file, encode it to mp3
	        {
	        	//check storage availability
	        	if (!Environment.getExternalStorageDirectory().exists())
	        	{
	        		Toast.makeText(this, "Failed to read external storage device", Toast.LENGTH_LONG).show();
	        		return;
	        	}
	        	
	        	//record raw data only
	            if (audioRecorder!=null)
	            {

	                recordStatusText.setText(getResources().getString(R.string.text_recording));
	                // Seeded with -1 because onRecordTick increments before displaying, so the
	                // counter starts at 0.
	                recordSeconds=-1;
	                onRecordTick();
	                
	                try{
		                tempRawFile=FileManager.getCacheFile("temp.raw");
		                voiceMp3File=FileManager.getCacheFile("voice.mp3");
	              
	                    // The flag is set before capture starts, so the background task launched
	                    // just below sees recording as true.
	                    setRecordingState(true);
	                    onRecordStarting();
	                    audioRecorder.startRecording();
	                    // Starts a separate thread with the raw cache file. The ticker is only
	                    // scheduled after capture and this thread have started.
	                    convertToMp3(tempRawFile);                    
	                    // Removing any earlier tick first ensures only one ticker chain runs per
	                    // recording.
	                    handler.removeCallbacks(recordTicker);
	                    handler.postDelayed(recordTicker, tickMillis);
	                    recordingView.setVisibility(View.VISIBLE);	                    
	                    
	                    ImageButton btnRecord= (ImageButton) findViewById(R.id.btnTextMode);
	                    if (btnRecord!=null)
	                    	btnRecord.setVisibility(View.INVISIBLE);
	                }
	                catch(Exception e2)
	                {
	                	// If starting fails, the flag and buttons go back to idle. The recording
	                	// panel may already be showing at this point.
	                	setRecordingState(false);
	                	Toast.makeText(this, "Failed to start recording", Toast.LENGTH_LONG).show();
	                }
	            }
	            else
	            {
	            	Toast.makeText(this, "Failed to initialize recorder", Toast.LENGTH_LONG).show();
	            }
	            
	        }else {	        
	        	
	            //caution: the process is asynchronous
	        	recordStatusText.setText(getResources().getString(R.string.text_compressing));
	        	if (progressBar!=null)
	        		progressBar.setVisibility(View.VISIBLE);
	            // The record button stays disabled while encoding runs. It is not re-enabled in
	            // this method.
	            recordButton.setEnabled(false);
	            // The flag is cleared before the recorder stops, so recordTicker stops
	            // rescheduling itself from its next run.
	            setRecordingState(false);
	            if(audioRecorder!=null)
	            {
	                audioRecorder.stop();
	            }	            
	            
	            //encoding will take some time, must be in background
	            startEncodeThread();
	            
	            // Encoding continues in the background after this returns. This line only restores
	            // the text-mode button that was hidden when recording started.
	            showRecordButton();
	        }

    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		CommonUtil.log(e.toString());
    	}
    }
    
    //hook called right before recording starts
    public void onRecordStarting()
    {
    }
    
    /**
     * Shows the text-mode button again after recording ends or is cancelled.
     */
    public void showRecordButton()
    {
        ImageButton btnRecord= (ImageButton) findViewById(R.id.btnTextMode);
        if (btnRecord!=null)
        	btnRecord.setVisibility(View.VISIBLE);
    }
    
    private void startEncodeThread() {

    	// Each call starts a new EncodeThread. Nothing here prevents two from overlapping.
    	new EncodeThread(this).start();    	
    }
    
    private void convertToMp3(File file){
        // Runs AudioRecordTask on its own thread so work on the raw file stays off the UI thread.
        Thread thread = new Thread(new AudioRecordTask(this, file));
        thread.start();
    }

	
    Runnable recordTicker = new Runnable() {
        public void run() {
            // Checked both before and after the tick, because onRecordTick can itself stop
            // recording when the limit is reached.
            if (!recording)
                return;
            onRecordTick();
            if (recording)
                handler.postDelayed(this, tickMillis);
        }
    };
    
    public void onRecordTick()
    {
        this.recordSeconds++;
        this.recordSecsText.setText(String.format(getResources().getString(R.string.text_recordsecs),this.recordSeconds));
        // With 1000 ms ticks, 360 ticks is six minutes. Calling OnClickRecord while recording
        // takes its stop-and-encode branch.
        if (this.recordSeconds >= 360)
        	OnClickRecord(null);
    }

    

    /**
     * Keeps the flag, the record button text and the cancel button visibility in one place, so
     * they cannot drift apart.
     */
    public void setRecordingState(boolean b)
    {
        this.recording = b;
        if (!this.recording)
        {
            this.recordButton.setText(getResources().getString(R.string.text_startrecord));
            cancelButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            this.recordButton.setText(getResources().getString(R.string.text_endrecord));
            cancelButton.setVisibility(View.VISIBLE);        
        }

    }
    
    public void OnClickSend(View b)
    {
    	sendMessage();
    }
 
    
    protected void setButtonImage(ImageButton button,int nIcon)
    {
    	button.setImageResource(nIcon);
    }    

    
    public void OnClickSpeakMode(View v)
    {
    	// Each click toggles between speakerphone and earpiece routing through the system
    	// AudioManager.
    	speakerMode=!speakerMode;
    	
        AudioManager am=(AudioManager) getSystemService(Context.AUDIO_SERVICE);

    	if (!speakerMode)
    	{
    		CommonUtil.log("headphone mode");
    		am.setSpeakerphoneOn(false);

    	}
    	else
    	{
    		CommonUtil.log("speaker mode");
            am.setSpeakerphoneOn(true);
    	}

    }
    
    
	public void OnClickCancel(View v)
	{
		try{
	        // Unlike the stop branch of OnClickRecord, cancelling starts no EncodeThread, so the
	        // capture is not encoded. The ticker stops by itself once recording is false.
	        if(audioRecorder!=null)
	        {
	            audioRecorder.stop();
	        }
			
			setRecordingState(false);
			recordingView.setVisibility(View.GONE);
			
		   showRecordButton();
		}catch(Exception e){e.printStackTrace();}
	}
    
    protected ArrayList emoticonCategories=new ArrayList();
    protected String currentCategoryId="";
    
    
    @Override
    public void onBroadcastReceived(Intent intent, String action)
    {                	
    	// Send results are matched to a row by uniqId. sendStatus becomes 1 on success and -1 on
    	// failure.
    	if (action.equals("USER_SEND_MESSAGE_SUCC"))            	
    	{                		
    		String uniqId=intent.getStringExtra("uniq_id");               
    		
    		ChatMessage oMessage=findMessageByUniqId(uniqId);
    		if (oMessage!=null)
    		{
    			//update send status
    			oMessage.sendStatus=1;
    			refreshItemView(oMessage);
    		}


    		
    	} 
    	else if(action.equals("USER_SEND_MESSAGE_FAIL"))
    	{ 
    		String uniqId=intent.getStringExtra("uniq_id");               
    		
    		ChatMessage oMessage=findMessageByUniqId(uniqId);
    		if (oMessage!=null)
    		{
    			//update send status
    			oMessage.sendStatus=-1;
    			refreshItemView(oMessage);
    			
    			// A server message in the intent is shown first. Only when it is empty does a ret
    			// value of 3 show the fixed friend-first text.
    			int nRet=intent.getIntExtra("ret",0);
    			String strTip=intent.getStringExtra("message");
    			if (!TextUtils.isEmpty(strTip))
    			{
	            	CommonUtil.showMessage(this, strTip);
    			}
    			else if (nRet==3)
    			{
	            	CommonUtil.showMessage(this, this.getResources().getString(R.string.text_friendfirst));
    			}
    		}
    	}
    	else if (action.equals("USER_DOWNLOAD_MESSAGE_SUCC"))
    	{

    		ChatMessage oMessage = findMessageByUniqId(intent.getStringExtra("uniq_id"));		
    		if (oMessage!=null)
    		{
    			//update status and text view
    			oMessage.status=0;
    			refreshItemView(oMessage);
    		}
 
    	}
    	else if (action.equals("USER_DOWNLOAD_MESSAGE_FAIL"))
    	{

    		ChatMessage oMessage = findMessageByUniqId(intent.getStringExtra("uniq_id"));		
    		if (oMessage!=null)
    		{
    			//update status and text view
    			oMessage.status=-1;
    			refreshItemView(oMessage);
    		}

    	}
    	else if (action.equals("AUTOPLAY_AUDIO"))
    	{
    		AppManager.playStartupRadio(intent.getIntExtra("startup_radio_id",0));	
    	}    	
    	else if(action.equals("USER_GET_MESSAGE"))
    	{    			    		
    		// nothing to do for this action here
    	}
    	else if(action.equals("USER_MESSAGE_ALERT"))
    	{
    		AppManager.showMessageAlert(intent.getStringExtra("uniq_id"));
    	}
    	else if (action.equals(emoticonIntentAction))
    	{
    		String hash=intent.getStringExtra("image_hash");
    		boolean success=intent.getBooleanExtra("success",false);
    		// Every type 3 row whose content equals the hash is updated. A failed download leaves
    		// those rows' status unchanged.
    		for(int i=0;i<messages.size();i++)
    		{
    			ChatMessage oMessage=(ChatMessage)messages.get(i);
    			if (oMessage.type!=3)
    				continue;    				  					
    			
    			if (oMessage.content.equals(hash))
    			{
    				if (success)
    				{
    					oMessage.status=0;
    					refreshItemView(oMessage);
    				}
    				
    			} 
    		}
    	}

    }
    
    // message list related functions

    public ChatMessage findMessageByUniqId(String uniqId)
    {
		// Linear search that returns the first match, or null when no message has that uniqId.
		Iterator it= messages.iterator();
		while(it.hasNext())
		{
			ChatMessage oMessage=(ChatMessage)it.next();
			if (oMessage.uniqId.equals(uniqId))
			{
				return oMessage;
			}							    			    								
		}
		
		return null;
    	
    }    
   
    public void refreshItemView(ChatMessage oMessage)
    {
    	
    	// Only the rows currently on screen are searched. A message that is off screen is simply
    	// redrawn by the adapter when it scrolls back in.
    	int start = listView.getFirstVisiblePosition();
    	int end = listView.getLastVisiblePosition();

    	for(int ii=start;ii<=end;ii++)
    	{
    		// Compares by identity, so it has to be the same ChatMessage instance that the list
    		// holds.
    		if (oMessage==listView.getItemAtPosition(ii))
    		{
			    View view = listView.getChildAt(ii-start);
			    // Passing the existing child view to getView lets the adapter rebind that row in
			    // place, without rebuilding the whole list.
			    listView.getAdapter().getView(ii, view, listView);
			    break;
    		}
    	}        	

    }
    


	@Override
	public void onScrollStateChanged(int scrollState) {
		
	}

	@Override
	public void onScrollIdle(int idx) {		
		
	}

	@Override
	public void onItemShown(View view, int listIndex) {
		// Ignores positions outside the message list.
		if (listIndex<0 || listIndex>=messages.size())
			return;
		
		ChatMessage oMessage=(ChatMessage)messages.get(listIndex);

		if (oMessage.type==3)
		{
			EmoticonItem nemo=AppManager.emoticonManager.getEmoticon(oMessage.content);
			// An emoticon row opens its menu only when the image data is loaded and no error is
			// recorded.
			if (nemo!=null && nemo.imageData!=null && TextUtils.isEmpty(nemo.errorMessage))
			{
	    		openItemMenu(view, listIndex);
			}
		}

	}


	
	@Override
	public void onItemClick(View view, int listIndex) {
		if (listIndex<0 || listIndex>=messages.size())
			return;
		
		ChatMessage oMessage=(ChatMessage)messages.get(listIndex);

		boolean doReload=false;
		// A type 0 row opens the copy menu, and a type 1 row goes to onItemSelected. A type 2 row
		// plays or stops its voice data, and a type 4 row opens its cached file; either one is
		// downloaded first if its data is missing.
		if (oMessage.type==0)
		{
    		openItemMenu(view, listIndex);
		}
		else if(oMessage.type==1)
		{
		      this.onItemSelected(listIndex);
		}		
		else if(oMessage.type==2)
		{
			if (oMessage.voiceData==null)
				doReload=true;
			else
			{
				// Clicking a row that is already playing stops it. Any other click starts playback
				// and clears the row's isNew flag.
				if (oMessage.status==2)
				{
			    	stopPlayback();
					oMessage.status=0;
					refreshItemView(oMessage);
				}
				else
				{
				    String fileNm=FileNameUtil.getFileName(oMessage.content);
			    	playVoiceData(oMessage.uniqId,oMessage.voiceData,fileNm);
			    	oMessage.isNew=false;
				}
			}
		}
		else if(oMessage.type==4)
		{
			// The cache file name is derived from the content, so a file already on disk opens
			// directly without a download.
			File file=FileManager.getCacheFile(FileOpener.getLocalFileName(oMessage.content));
			if (!file.exists())
				doReload=true;
			else
			{
				FileOpener.openFile(this,file.getAbsolutePath());
			}
		}
		
		if (doReload)
		{
			// download full message
			this.requestDownload(listIndex,true);
		}
	}
	
	
	public void requestDownload(int listIndex,boolean autoplay)
	{
		
		if (listIndex<0 || listIndex >= messages.size())
			return;
		
		ChatMessage oMessage=(ChatMessage)messages.get(listIndex);	
		
		// Status 1 means a download is already running for this row, so a second click does not
		// start another one.
		if (oMessage.status==1)
			return;
		
		oMessage.status=1;
		this.refreshItemView(oMessage);

		DownloadRequest oImg=new DownloadRequest();
		oImg.listIndex=listIndex;
		oImg.hash=oMessage.content;
		oImg.uniqId=oMessage.uniqId;
		// The autoplay choice travels as the string 1 or 0 in the request that
		// MessageDownloadHandler receives.
		oImg.autoPlay=autoplay?"1":"0";
		AppManager.downloadManager.download(oMessage.content,new MessageDownloadHandler(this, oImg));
		
	}
	
	public void openUserInfo(int userId,boolean readonly)
	{
		Intent intent=new Intent(this,UserInfoActivity.class);
		intent.putExtra("user_id",userId);
		intent.putExtra("readonly",readonly);
		startActivity(intent);
	}

	
	public void OnClickSendImageOK(View v)
	{
		hideById(R.id.viewSendImage);
		// Hands the kept bytes to the onSendImage hook, then drops the reference.
		this.onSendImage(this.bmpSend);
		bmpSend=null;
	}
	
	public void OnClickSendImageCancel(View v)
	{
		hideById(R.id.viewSendImage);
	}
	
	public void hideById(int Id)
	{
		View view=this.findViewById(Id);
		view.setVisibility(View.GONE);
	}
	
	/**
	 * Hooks with empty bodies here, for subclasses to override.
	 */
	public void onSendImage(byte[] bmpSend)
	{
		
	}
	
	public void onVoiceSelected(String uniqId)
	{
		
	}
	
	public void OnClickMenu(View v)
	{
		
	}
	
	public void sendMessage()
	{
		
	}
	
	public void onSendStarted()
	{
		
	}
	
	public void onMessageDownloaded(ChatMessage oMessage)
	{
		
	}
	
	public void onImageReceived(ChatMessage oMessage,byte[] bmp, boolean autoPlay)
	{
		
	}
	
	public void onItemSelected(int listIndex)
	{
		
	}
	
	@Override
	public boolean onItemLongClick(View view, int listIndex) {
		// Only type 0 rows open a menu on long press. Returning true consumes the press for every
		// row.
		ChatMessage oMessage=(ChatMessage)messages.get(listIndex);
		if (oMessage.type==0)
		{
			this.contextMenuPosition = listIndex;
    		openContextMenu(view);
		}

		return true;
	}
	
	@Override
	public void loadEmoticon(String hash)
	{
	  	EmoticonItem nemo=AppManager.emoticonManager.getEmoticon(hash);
		// A download is requested only when the emoticon is not cached or has no image. The result
		// comes back as an emoticonIntentAction broadcast.
		if (nemo==null || nemo.imageData==null)
		{
			//request downloading
			AppManager.emoticonDownloader.requestEmoticon(this,hash,emoticonIntentAction);
		}
	}

	//=======================Emojii related implementation======================
    protected ArrayList emoticonList=new ArrayList();

	/**
	 * The toolbar ImageViews, one for each non-empty category. Each view is tagged with its index
	 * into emoticonCategories, not with its position in this list.
	 */
	protected ArrayList categoryViews=new ArrayList();
    
    protected EmoticonGridAdapter emoticonAdapter;
    
    public void selectEmoticonCategory(int n)
	{
		for(int i=0;i<categoryViews.size();i++)
		{
			ImageView imageView=(ImageView)categoryViews.get(i);
			// Matched by tag, because empty categories are skipped and view positions can differ
			// from category indexes. The selected icon gets a translucent blue-tinted filter, and
			// every other icon is cleared.
			if (Integer.valueOf(n).equals(imageView.getTag()))
			{
				imageView.setColorFilter(Color.argb(50, 73,130,205), PorterDuff.Mode.DST_IN); 
			}
			else
				imageView.clearColorFilter();
		}
		this.selectedCategoryIdx=n;
		TextView textView=(TextView)findViewById(R.id.textViewCategoryTitle);
		EmoticonCategory nCat=(EmoticonCategory) emoticonCategories.get(n);
		
		textView.setText(nCat.catName);
		
	}
    
    public void loadEmoticonGrid(String categoryId)
    {
    	// Fills emoticonList for the category, then copies each item's type and data into grid
    	// cells that record their position.
    	AppManager.emoticonManager.loadEmoticons(categoryId, emoticonList);
    	//===============emoticon draw=================
        GridView gridView = (GridView) findViewById(R.id.gridview);   
        
        // init the grid adapter for all sticker image views
        if(emoticonAdapter == null)
        {
        	// The first call creates the adapter and the click listener. Later calls reuse both
        	// and only refill the cells.
        	emoticonAdapter = new EmoticonGridAdapter(this, R.layout.cell_emoticon_gridview);   
        	
        	emoticonAdapter.items = new ArrayList();
        	//這是把按鈕的資料載入
        	for(int i=0; i<emoticonList.size(); i++)
        	{
        		EmoticonItem itemEmoticon = (EmoticonItem)emoticonList.get(i);
        		
        		EmoticonCell itemStickerCell = new EmoticonCell();
        		itemStickerCell.position = i;
        		itemStickerCell.emoticonType = itemEmoticon.emoticonType;

        		itemStickerCell.binData = itemEmoticon.binData;
        		
        		emoticonAdapter.items.add(itemStickerCell);
        	}
        	
        	gridView.setAdapter(emoticonAdapter);
        	
        	//設定按下貼圖時要做的事
        	gridView.setOnItemClickListener(new EmoticonItemClickListener(this));
        }
        else
        {
        	emoticonAdapter.items.clear();
        	for(int i=0; i<emoticonList.size(); i++)
        	{
        		EmoticonItem itemEmoticon = (EmoticonItem)emoticonList.get(i); 		
        		EmoticonCell itemStickerCell = new EmoticonCell();
        		itemStickerCell.binData = itemEmoticon.binData;
        		itemStickerCell.emoticonType = itemEmoticon.emoticonType;
        		itemStickerCell.position = i;
        		emoticonAdapter.items.add(itemStickerCell);
        	}   // end for
        	
        	// The same adapter is kept, so the grid needs an explicit notify to show the new
        	// cells.
        	emoticonAdapter.notifyDataSetChanged();
        }
    }
    
    public void hideEmojiPanel()
    {
    	findViewById(R.id.emojiView).setVisibility(View.GONE);    	
    }
    
    public void OnClickKeyboard(View v)
    {
    	hideEmojiPanel();
    }

    protected ArrayList cachedViews=new ArrayList();

    //===============emoticon categories=================
	public void OnClickEmoji(View view)
	{

    	// The keyboard is hidden before the panel shows. The layout listener in onCreate would
    	// otherwise hide the panel again.
    	hideKeyboard();				
		findViewById(R.id.emojiView).setVisibility(View.VISIBLE);
		
    	AppManager.emoticonManager.loadCategories(this.emoticonCategories);
    	
    	//===============emoticon toolbar=================

    	LinearLayout layoutToolbar=(LinearLayout)this.findViewById(R.id.categoryToolbarView);
    	
    	//clear toolbar views    	
    	for(int i=0;i<categoryViews.size();i++)
		{
    		// Previous category icons are removed, so reopening the panel does not duplicate them.
    		layoutToolbar.removeView((View)categoryViews.get(i));
		}    	
    	categoryViews.clear();
    	
    	
    	
    	ImageButton btnAdd=(ImageButton)this.findViewById(R.id.btnAddEmoticon);
    	// Measures the add button so every category icon gets the same width and height as that
    	// button.
    	btnAdd.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	int w=btnAdd.getMeasuredWidth();
    	int h=btnAdd.getMeasuredHeight();
    	
    	LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(w,h);
    	lp.setMargins(4, 4, 4, 4);
    	
    	//rebuild views
    	for(int i=0;i<emoticonCategories.size();i++)
		{
    		EmoticonCategory cat=(EmoticonCategory)emoticonCategories.get(i);
    		// Categories with no emoticons get no icon.
    		if (AppManager.emoticonManager.getEmoticonCount(cat.categoryId)==0)
    			continue;
    		
    		
			ImageView imageView=new ImageView(this);
    		imageView.setLayoutParams(lp);
    		// The tag is the category index. categoryOnClickListener and selectEmoticonCategory
    		// read it back.
    		imageView.setTag(i);
    		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);    	
    		imageView.setOnClickListener(new categoryOnClickListener());
    		imageView.setBackgroundColor(getResources().getColor(R.color.silvergray));
    		
    		categoryViews.add(imageView);
    		layoutToolbar.addView(imageView);
    		
			EmoticonItem emoticonToolbar=AppManager.emoticonManager.getCategoryIcon(cat.categoryId);
        	if (emoticonToolbar!=null)
        		ImageLoader.loadImage(emoticonToolbar.binData,imageView);
        	else
        		imageView.setImageResource(R.drawable.empty);    		
			
    	}
    	
    	// When any categories exist, category 0 is marked and its grid is loaded. With none, the
    	// panel shows only the toolbar.
    	if (emoticonCategories.size()>0)
    	{
    		//select first category
    		currentCategoryId=((EmoticonCategory)emoticonCategories.get(0)).categoryId;
    		selectEmoticonCategory(0);
    		loadEmoticonGrid(currentCategoryId);
    	}        	
		
	}
	
	public void OnClickAddEmoticon(View view)
	{
    	hideEmojiPanel();
    	Intent it=new Intent(this,EmoticonCategoryActivity.class);
    	// Opens the category screen in browser mode after closing the emoji panel.
    	it.putExtra("browser_mode",true);
    	this.startActivity(it);    		
	}
	
	class categoryOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View arg0) {
			Object tag=arg0.getTag();			
			// The tag is read back through its string form to get the category index.
			int idx=Integer.valueOf(tag.toString());		
			
    		EmoticonCategory mEmoCat=(EmoticonCategory)emoticonCategories.get(idx);
    		currentCategoryId=mEmoCat.categoryId;
   		    TextView textView=(TextView)findViewById(R.id.textViewCategoryTitle);
   		    textView.setText(mEmoCat.catName);
			
   		    selectEmoticonCategory(idx);
			loadEmoticonGrid(mEmoCat.categoryId);
		}
	}
	
	 protected void appendMessage(final ChatMessage oMessage)
    {
		   //do not append duplicated message
		   if (oMessage.messageId>0)
		   {
				// Messages with a positive messageId are skipped if one with the same id is
				// already in the list. Ids of 0 or less are never checked for duplicates.
				Iterator it= messages.iterator();
				while(it.hasNext())
				{
					ChatMessage oTempMessage=(ChatMessage)it.next();
					if (oTempMessage.messageId==oMessage.messageId)
					{
						return;
					}							    			    								
				}
		   }
		
	     if (messages.size()>0)
	     {   	   
	           ChatMessage nLastMessage=(ChatMessage)messages.get(messages.size()-1);
	           
	           SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	           
	           try {
	               Date fd=sdf.parse(nLastMessage.sendTime);
	              
	               Date td=sdf.parse(oMessage.sendTime);
	              
	               long diff = td.getTime()-fd.getTime();
	              
	               // Minutes are truncated, and the time is shown only when the gap to the last
	               // message exceeds 2 minutes. For example, 10:00:00 then 10:03:00 gives 3 and
	               // shows the time, while 10:02:30 gives 2 and does not. If parsing fails,
	               // showTime keeps its previous value.
	               long diffMinutes = diff / (60 * 1000);        
	              
	               //超過XX分鐘，顯示新的時間 
	               if (diffMinutes>2)
	              	 oMessage.showTime=true;
	               else
	              	 oMessage.showTime=false;
	           	
	           	
	           } catch (Exception e) 
	           {
	           	   e.printStackTrace();
	           }
	     }

	     messages.add(oMessage);	
    }
    
	 protected void prependMessage(final ChatMessage oMessage)
    {    	 	   	 
	     // A message added at the top always shows its time. The former first message shows its
	     // own time only if it is at least 2 minutes away.
	     oMessage.showTime=true;
		 if (messages.size()>0)
		 {   	   
			   ChatMessage nLastMessage=(ChatMessage)messages.get(0);
           
			   SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
           
			   try {
				   Date fd=sdf.parse(nLastMessage.sendTime);
              
				   Date td=sdf.parse(oMessage.sendTime);
              
				   // Uses the absolute gap, so the order of the two timestamps does not matter.
				   // For example, a 90-second gap gives 1, which hides the older first message's
				   // time.
				   long diffMinutes = Math.abs(fd.getTime()-td.getTime()) / (60 * 1000);        
              
				   //超過XX分鐘，顯示新的時間 
				   if (diffMinutes<2)
					   nLastMessage.showTime=false;
				   else
				   {
					   nLastMessage.showTime=true;
				   }               	
           	
			   } catch (Exception e) 
			   {
				   e.printStackTrace();
			   }
		 }

		 // Inserted at index 0, so this is used for loading older history above the existing rows.
		 messages.add(0,oMessage);
    }
	 
    protected View voiceModeView;
    protected View textModeView;

    //====================================================================================
	
	 protected void setupEmojiPopup()
   	 {
   		
   		 try{
   			final View rootView = findViewById(R.id.layoutChatActivity);
           // The popup is anchored to the chat root view and wired to the message box and the
           // emoji button through the listener classes below.
           final EmojiconPopup mepw = new EmojiconPopup(rootView,this);

           final EmojiconEditText emojiconEditText=(EmojiconEditText)this.findViewById(R.id.editTextMsg);
           final ImageButton btnEmoji= (ImageButton) this.findViewById(R.id.btnEmoji);
           mepw.initSize();
           mepw.setOnDismissListener(new EmojiPopupWindowDismissListener(this, btnEmoji));

           mepw.setOnSoftKeyboardOpenCloseListener(new SoftKeyboardListener(this, mepw));

           mepw.setOnEmojiPopupShownListener(new EmojiPopupShownListener(this));
           
           mepw.setOnEmojiPopupDismissListener(new EmojiPopupDismissListener(this, emojiconEditText));
           
           //touch to emoji
           mepw.setOnEmojiconClickedListener(new EmojiconClickListener(this, emojiconEditText));

           mepw.setOnEmojiconBackspaceClickedListener(new EmojiconBackspaceListener(this, emojiconEditText));
           
           // Any exception while wiring the popup is swallowed, which leaves the emoji button
           // without this listener.
           btnEmoji.setOnClickListener(new EmojiButtonClickListener(this, mepw, btnEmoji, emojiconEditText));  
   		 }
           catch(Exception e)
           {
           }

   	 }

}
