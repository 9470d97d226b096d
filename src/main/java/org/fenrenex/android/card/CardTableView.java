/*
 * Base table view that owns a set of hands, an active-player marker and card moves between card
 * containers. The constructor builds the hands and registers each as a container under key
 * ("hand", i), so findSprite can resolve CardRefs to them. A card move clones the source sprite
 * into a temporary sprite, which the sprite manager animates, optionally flips and fades, and then
 * drops into the destination. Drag callbacks track at most one lifted card in hand 0 and either
 * pass it to the filter or send it home with undoDrag.
 */
package org.fenrenex.android.card;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import org.fenrenex.android.R;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.drawing.Droid;
import org.fenrenex.android.sprite.DrawableSprite;
import org.fenrenex.android.sprite.DroidSprite;
import org.fenrenex.android.sprite.FadeAnimation;
import org.fenrenex.android.sprite.MarkerSprite;
import org.fenrenex.android.sprite.MoveAnimation;
import org.fenrenex.android.sprite.MoveSpriteAnimation;
import org.fenrenex.android.sprite.RotateAnimation;
import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.android.view.BaseView;
import org.fenrenex.card.Card;
import org.fenrenex.card.CardKey;
import org.fenrenex.card.CardRef;
import org.fenrenex.card.Cards;
import org.fenrenex.util.Settings;

/**
 * 
 * Base view for card game tables.
 * 
 */
public class CardTableView extends BaseView {

	public interface CardFilter {

		public boolean accept(int index);

	}

	/**
	 * Set once the first view creates its images, so createImages runs only for that view; every
	 * later view, even of another subclass, reuses that CardImages.
	 */
	private static boolean loaded;

	/**
	 * Rebuilt by each view's initHands; every entry refers to the same DroidSprite.
	 */
	private static Droid[] droids;

	private static CardImages images;

	private boolean selectable;

	private Hand[] hands;

	private List<CardSource> containers;

	private MarkerSprite marker;

	private int activeIndex;

	private CardFilter filter;

	private boolean pendingDrag;

	/**
	 * Index of the card lifted in hand 0 while selection is on, or -1 when there is none.
	 */
	private int dragIndex = -1;

	public CardTableView(FenreNexActivity activity, Settings settings, int countHands) {
		super(activity, settings);
		if (!loaded) {
			images = createImages(activity);
			loaded = true;
		}
		initHands(settings, countHands);
	}

	protected CardImages createImages(FenreNexActivity activity) {
		return new CardImages(activity);
	}

	protected Hand createHand(int index, CardKey container, Drawable drawable) {
		return new Hand(container, getResources(), getSpriteManager(), drawable, getOrientation(index));
	}

	protected Hand.Orientation getOrientation(int index) {
		// Even indices lie horizontally and odd ones vertically: hands 0 and 2 versus hands 1 and
		// 3.
		return index % 2 == 0 ? Hand.Orientation.HORIZONTAL : Hand.Orientation.VERTICAL;
	}

	/**
	 * Returns true only when a filter is set and accepts the index; with no filter it is always
	 * false. When selection is off, an accepted card also stops dragging in hand 0.
	 */
	protected boolean acceptCard(int index) {
		boolean started = false;
		if (null != filter) {
			if (filter.accept(index)) {

				if (!selectable) {
					getHand(0).disableDragging();
				}

				started = true;
			}
		}

		return started;
	}

	protected void onDragStart(CardSource slot, int index, Point point) {
		// Any recorded lifted card is forgotten, and the grabbed card is animated back home.
		this.dragIndex = -1;
		undoDrag(slot, index);
	}

	protected void selectSlot(CardSource slot, int index) {
		// With selection on, a different lifted card is returned home before the chosen sprite is
		// made fully opaque.
		if (selectable && dragIndex != -1) {
			if (index != dragIndex) {
				undoDrag(getHand(0), dragIndex);
			}
			dragIndex = -1;
		}

		CardSprite sprite = slot.getSprite(index);
		sprite.setBaseAlpha(255);
	}

	protected void onDragMove(CardSource slot, int index, Point position) {
		CardSprite sprite = slot.getSprite(index);
		if (null == sprite) {
			System.err.println("warning, no sprite at " + index);
		} else {
			// A card counts as lifted once dragged upward by more than a fifth of the preset
			// height: with height 91 that is 18, so 19 pixels up qualifies.
			if (sprite.getHomePosition().y - position.y > getImages().getPresetHeight() / 5) {
				// A pending drag goes to the filter; if the filter refuses it, the card snaps
				// back.
				if (pendingDrag) {
					if (selectable && dragIndex != -1) {
						// With selection on, no card may be marked lifted while a drag is still
						// pending.
						throw new AssertionError();
					}
					if (acceptCard(index)) {
						pendingDrag = false;
					} else {
						undoDrag(getHand(0), index);
					}
				} else if (selectable && dragIndex != index) {
					if (dragIndex != -1) {
						undoDrag(getHand(0), dragIndex);
					}
					dragIndex = index;
				}
			} else {
				// Below the threshold the card snaps home, along with any other card lifted in
				// hand 0.
				if (selectable && dragIndex != -1 && dragIndex != index) {
					undoDrag(getHand(0), dragIndex);
					dragIndex = -1;
				}
				undoDrag(slot, index);
			}
		}
	}

	public MoveAnimation undoDrag(final CardSource slot, final int index) {
		MoveAnimation moveAnimation;
		// An empty slot has nothing to move back, so null is returned and a warning printed.
		if (slot.getCard(index) == null) {
			System.err.println("Cannot undo drag: " + index);
			moveAnimation = null;
		} else {
			final CardSprite sprite = slot.getSprite(index);
			moveAnimation = MoveAnimation.create(getContext(), sprite, sprite.getPosition(),
					sprite.getHomePosition(), 300);
			// After the 300-long move, the sprite is hidden again with base alpha 0 and its depth
			// is restored from the slot.
			getSpriteManager().animate(moveAnimation, new Runnable() {

				@Override
				public void run() {
					sprite.setBaseAlpha(0);
					sprite.setDepth(slot.getDepth(index));
				}
			}, 0);
		}
		return moveAnimation;
	}

	public Hand getHand(int index) {
		return hands[index];
	}

	public void setHandLabel(int index, String name, boolean highlighted) {
		// Indices beyond the hand count are ignored; the layout pass reruns with the current
		// bounds after the label changes.
		if (index < hands.length) {
			final DrawableSprite label = hands[index].ensureLabel();
			styleLabel(index, label, highlighted);
			label.setText(name);
			onLayout(false, getLeft(), getTop(), getRight(), getBottom());
			invalidate();
		}
	}

	protected void styleLabel(int index, final DrawableSprite label, boolean highlighted) {
		// Highlighted labels show the droid image with bottom padding 2; other labels show none,
		// with padding 6.
		if (highlighted) {
			label.setDroid(droids[index]);
			label.getPadding().bottom = 2;
		} else {
			label.setDroid(null);
			label.getPadding().bottom = 6;
		}
	}

	public void setHandCards(int index, Cards cards) {
		hands[index].setCards(cards);
		invalidate();
	}

	protected void clearLabelStates() {
		for (Hand hand : hands) {
			hand.ensureLabel().getDrawable().setState(new int[] {});
		}
	}

	public CardImages getImages() {
		return images;
	}

	protected void layoutActiveName(boolean animateMarker) {
		// Out-of-range indices, such as a negative one, leave the marker untouched. A label whose
		// x and y are both negative is treated as not yet placed.
		if (activeIndex >= 0 && activeIndex < hands.length) {
			final DrawableSprite label = getHand(activeIndex).ensureLabel();
			Point position = new Point(label.getPosition());
			if (position.x >= 0 || position.y >= 0) {
				// Centers the marker vertically on the label.
				position.y += (label.getHeight() - marker.getHeight()) / 2;
				float angle = 90f;

				// For hand 0 the marker sits 5 pixels left of the label at 90°, and for hand 1 5
				// pixels right of it at −90°. For hands 2 and 3 it sits left again at 90°, and any
				// other index throws.
				switch (activeIndex) {
				case 0:
					position.x += -marker.getWidth() - 5;
					break;
				case 1:
					angle = -90f;
					position.x += label.getWidth() + 5;
					break;
				case 2:
					position.x -= marker.getWidth() + 5;
					break;
				case 3:
					position.x -= marker.getWidth() + 5;
					break;
				default:
					throw new RuntimeException("" + activeIndex);
				}

				// All labels lose their state first, so only the active one stays highlighted
				// afterwards.
				clearLabelStates();

				// The marker slides and turns only when it is already visible; the first placement
				// is immediate. Move and rotation share one random duration between 100 and 900,
				// so they end together, and the highlight follows the move.
				if (animateMarker && marker.isVisible()) {
					int duration = getRandom().nextInt(100, 900);
					MoveAnimation moveAnimation = new MoveAnimation(marker, marker.getPosition(), position,
							duration);
					RotateAnimation rotateAnimation = new RotateAnimation(marker, marker.getRotation(),
							angle, duration);
					SpriteManager sm = getSpriteManager();
					sm.animate(moveAnimation, new Runnable() {
						@Override
						public void run() {
							highlightActive();
						}
					}, 0);
					sm.animate(rotateAnimation, null, 0);
				} else {
					marker.setVisible(true);
					marker.setRotation(angle);
					marker.setPosition(position);
					invalidate();
					highlightActive();
				}
			}
		}
	}

	public void setActiveHand(int index) {
		this.activeIndex = index;
		layoutActiveName(true);
	}

	void highlightActive() {
		if (activeIndex >= 0) {
			DrawableSprite label = getHand(activeIndex).ensureLabel();
			label.getDrawable().setState(new int[] { android.R.attr.state_active });
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	private void initHands(Settings settings, int countHands) {
		this.containers = new ArrayList<CardSource>();
		Resources resources = getResources();
		SpriteManager sm = this.getSpriteManager();

		// The marker is added to the sprite manager before any hand sprites.
		this.marker = createMarker();
		sm.add(marker);

		hands = new Hand[countHands];
		for (int i = 0; i < countHands; i++) {
			CardKey container = new CardKey("hand", i);
			Drawable drawable = resources.getDrawable(R.drawable.g4a_name_frame);
			hands[i] = createHand(i, container, drawable);

			// Each label starts with placeholder text "-", and each hand sizes its cards with the
			// shared images.
			hands[i].ensureLabel().setText("-");
			hands[i].ensureLabel().setTextSize(resources.getDimension(R.dimen.g4a_nameLabelSize));
			hands[i].setCardSizer(images);
			addContainer(hands[i]);
		}

		if (countHands > 0) {
			droids = new Droid[countHands];
			droids[0] = new DroidSprite(resources, R.drawable.g4a_droid);
			for (int i = 1; i < countHands; i++) {
				droids[i] = droids[0];
			}
		}

	}

	protected void addContainer(CardSource container) {
		containers.add(container);
	}

	protected CardSprite findSprite(CardRef from) {
		CardSource container = findContainer(from.getKey());
		CardSprite sprite = container.getSprite(from.getIndex());
		if (null == sprite) {
			throw new RuntimeException("Cannot find sprite at spot: " + from);
		}
		return sprite;
	}

	/**
	 * Linear search by key equality; an unknown key throws instead of returning null.
	 */
	private CardSource findContainer(CardKey id) {
		for (CardSource container : containers) {
			if (id.equals(container.getKey())) {
				return container;
			}
		}

		throw new RuntimeException("Cannot find container: " + id);
	}

	public int moveCard(Card card, CardRef from, CardRef to, boolean fade, Runnable finish) {
		// The card currently shown at the source becomes the starting face of the move.
		return moveCardAnimated(findSprite(from).getCard(), from, card, to, fade, finish);
	}

	public int moveCardAnimated(Card fromCard, CardRef from, Card toCard, CardRef to, boolean fade,
			Runnable finish) {
		CardSprite src = findSprite(from);
		CardSprite dst = findSprite(to);
		SpriteManager sm = getSpriteManager();

		// The destination must be empty; the card lands there only when the move ends.
		assert null == dst.getCard();

		// create a sprite to animate this card
		final CardSprite moving = (CardSprite) src.clone();
		moving.setCard(fromCard);

		// The source sprite is hidden and emptied at once, while the clone travels at depth 100.
		src.setBaseAlpha(0);
		sm.add(moving);
		moving.setDepth(100);
		src.setCard(null);
		src.update();

		Point originPoint = moving.getPosition();
		Point destination = dst.getPosition();
		// The duration is random between the values computeDuration gives for parameters 10000 and
		// 200 over this distance.
		int shortestTime = MoveAnimation.computeDuration(getContext(), originPoint, destination, 10000);
		int longestTime = MoveAnimation.computeDuration(getContext(), originPoint, destination, 200);

		int duration = getRandom().nextInt(shortestTime, longestTime);

		// A changing face flips during the middle half of the move. With duration 800 the flip
		// starts at 200 and lasts 400, swapping faces at 400.
		if (!fromCard.equals(toCard)) {
			sm.animate(new CardFlipAnimation(moving, toCard, duration / 2), null, duration / 4);
		}

		sm.animate(
				new MoveSpriteAnimation(moving, moving.getPosition(), dst.getPosition(), duration),
				new Runnable() {
					@Override
					public void run() {
						if (!fade) {
							dst.setCard(toCard);
						}
						getSpriteManager().remove(moving);
						if (finish != null) {
							finish.run();
						}
					}
				}, 0);

		// A fading move lowers the clone's alpha from 255 to 0 over the second half and never
		// places the card at the destination.
		if (fade) {
			sm.animate(new FadeAnimation(moving, 255, 0, duration / 2), null, duration / 2);

		}

		// Returned so callers can schedule work after the move.
		return duration;
	}

	public void moveCardToHand(Hand hand, Card from, Card to, final Point origin, int startDelay,
			Runnable finish) {
		hand.replaceCard(from, to, origin, getRandom().nextInt(50, 1000), startDelay, finish);
	}

	public void dealCards(Hand hand, Cards oldCards, List<Point> origins,
			Cards newCards, Runnable finish) {
		hand.addCards(oldCards, origins, newCards, getRandom().nextInt(50, 1000),
				finish, 0);
	}

	public void removeSlots(CardSource slot, List<Integer> indexes) {
		removeSlotsAnimated(slot, indexes, null);
	}

	public void removeSlotsAnimated(CardSource slot, List<Integer> indexes, Runnable finish) {
		// Only hands support removal; two random values, one in 50–1000 and one in 30–600, are
		// passed to removeCards.
		if (slot instanceof Hand) {
			((Hand) slot).removeCards(indexes, getRandom().nextInt(50, 1000),
					getRandom().nextInt(30, 600), finish);
		} else {
			throw new RuntimeException("Slots can only be deleted from hands");
		}
	}

}
